/*
 * Loads and shows a roll-call list for the signed-in user. On resume, and after each
 * pull-to-refresh or load-more, it shows a modal loading dialog, serializes school id, user id and
 * token into a JSON request, and runs an AsyncTask that fetches the response off the main thread.
 * onPostExecute parses the JSON array of groups, flattens each group into a header row (TYPE 0)
 * followed by its child rows (TYPE 2), and installs a fresh adapter. Tapping a child row whose
 * ISGOING is "0" opens a detail activity carrying that row.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.adapter.CalllitmAdapter;
import com.norlevo.vcollege.bean.CallListAll;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.bean.GetCHILDRENList;
import com.norlevo.vcollege.bean.GetSCDMInfo;
import com.norlevo.vcollege.bean.SCDMInfo;
import com.norlevo.vcollege.bean.TimeLineBean;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.list.XListView;
import com.easemob.chat.EMConversation;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallClassNameFragment extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {
	private InputMethodManager inputMethodManager;
	public Dialog dialog;
	private boolean hidden;

	public RelativeLayout errorItem;
	public TextView errorText;
	/**
	 * Flat list behind the adapter, with header and child rows interleaved in server order; it is
	 * cleared and refilled on each fetch.
	 */
	private ArrayList<CallListAll> call_List_All;
	private CalllitmAdapter adapter;
	private String str_userids;
	private WebUtil webutil;
	private XListView listView;
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private String Token_list ="";
	private String userid = "";
	private String school_id = "";
	private String token = "";
	private List<TimeLineBean> list = null;
	private Handler mHandler = null;
	private String student_req_list = "";
	private String classStudentnamestr = "";
	private ArrayList<ClassStudentName> classStudentlist = null;
	private TextView tishi = null;
	/**
	 * JSON request body built by scReqData and read by the background task, so it must be set
	 * before the task executes.
	 */
	private String SC_req_list = "";
	/**
	 * Raw response string written by doInBackground on a worker thread and read later in
	 * onPostExecute, instead of going through the task's result value.
	 */
	private String Sc_info_Str = "";
	private ArrayList<GetSCDMInfo> ScDmInfo=null;
	private ArrayList<GetCHILDRENList> childrenlist = null;
	private WebView webview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_callname, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The default argument is evaluated before the preference lookup, so
		// AppConfig.currentUserInfo must be non-null even when the preference exists; the stored
		// value wins when the key is present.
		userid = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userid", AppConfig.currentUserInfo.getId());
		school_id = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", AppConfig.currentUserInfo.getToken());
		webutil = new WebUtil();
		call_List_All = new ArrayList<CallListAll>();
		listView = (XListView) getView().findViewById(R.id.list);
		tishi = (TextView) getView().findViewById(R.id.tishi);
		mHandler = new Handler();
		getResources().getString(
				R.string.Cant_chat_with_yourself);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
					   try {
							// List positions are one ahead of call_List_All, so position 3 maps to
							// element 2; TYPE 0 header rows are skipped here and only child rows
							// can open details.
							if (call_List_All.get(position - 1).getTYPE() != 0) {
								// Only child rows whose ISGOING is "0" start the detail activity;
								// any other value does nothing on tap.
								if (call_List_All.get(position - 1)
										.getChildrenlist().getISGOING()
										.equals("0")) {
									Intent intent = new Intent(getActivity(),
											Activity_office_call_Info.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("call_List_All",
											(Serializable) call_List_All.get(position - 1));
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						} catch (Exception e) {
							// Any failure, such as an index out of range or a row without children
							// data, falls back to onLoadMore, which ends the list's loading state
							// and refetches after two seconds.
							onLoadMore();
						}

				}
			});

		// 上下文菜单
		registerForContextMenu(listView);

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Waits 2000 ms before onLoad, which stops the pull indicator and starts a new fetch
		// through refresh.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				adapter.notifyDataSetInvalidated();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				onLoad();
			}

		}, 2000);
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The pattern has no separator between day and hour, so the label shows month-day
		// immediately followed by the time.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-ddHH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		listView.setRefreshTime(str);
		refresh();
	}

	void hideSoftKeyboard() {
		// Hides the keyboard only when the window's soft input mode is not already HIDDEN and some
		// view holds focus, because the focused view supplies the window token.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	/** 刷新页面 */
	public void refresh() {
		getSCDianMing();
	}


	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		// Orders pairs by their Long key in descending order, so a pair keyed 20 sorts ahead of
		// one keyed 10.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						if (con1.first == con2.first) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		getSCDianMing();
	}

	/**
	 * Installs the current adapter, replaces item clicks with a no-op listener, and hides the
	 * keyboard whenever the list is touched.
	 */
	private void initAdapter() {
		listView.setAdapter(adapter);
		getResources().getString(
				R.string.Cant_chat_with_yourself);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {	
			}

		});

		// 上下文菜单
		registerForContextMenu(listView);

		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false leaves the touch unconsumed so the list still scrolls and
				// handles clicks.
				return false;
			}
		});

	}

	/**
	 * 学生点名
	 * 
	 */
	private void getSCDianMing() {
		// The dialog appears first, and scReqData runs before execute because doInBackground reads
		// SC_req_list.
		showCommonDialog();
		getSCDianMingToTask task = new getSCDianMingToTask();
		scReqData();
		task.execute();

	}

	

	/**
	 * 学生点名前的数据获取
	 */
	private void scReqData() {
		SCDMInfo scdminfo = new SCDMInfo();
		scdminfo.setSCHOOL_ID(school_id);
		scdminfo.setUSER_ID(userid);
		scdminfo.setTOKEN(token);
		Gson gson = new Gson();
		SC_req_list = gson.toJson(scdminfo);
	}

	/**
	 * 调出dialog
	 */
	public void showCommonDialog() {
		dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = dialogWindow
				.getAttributes(); // 获取对话框当前的参数值
		// Both sides derive from screen width: on a 1080-pixel-wide display, width is 1080 × 0.65
		// = 702 and height is 702 / 1.5 = 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5);
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	/**
	 * 关闭dialog
	 */
	public void cancleCommonDialog() {
		// Exceptions from dismiss are swallowed; onPostExecute calls this twice, once on entry and
		// again after a successful rebuild.
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}

	private class getSCDianMingToTask extends
			AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Returns null; the response travels through Sc_info_Str rather than the result
			// argument.
			Sc_info_Str = webutil.getScinfo(SC_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			cancleCommonDialog();
			// If the fragment is no longer attached, no views or context are touched.
			if (getActivity() == null) {
				return;
			}
			call_List_All.clear();
			// Network availability is checked only after the request has completed, and a missing
			// network just shows a toast.
			if (NetUtil.isNetworkAvailable(getActivity()) == false) {
				Toast.makeText(getActivity(), "无网络！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// A null response leaves the list cleared and the previous adapter in place.
				if (Sc_info_Str != null) {
					try {
						ScDmInfo = getscdminfo(Sc_info_Str);

					} catch (Exception e) {
						e.printStackTrace();
						// A parse failure becomes an empty group list, so no rows are added.
						ScDmInfo = new ArrayList<GetSCDMInfo>();

					}
					for (int i = 0; i < ScDmInfo.size(); i++) {
						CallListAll allcalllist = new CallListAll();
						// Header rows carry only VALID_CODE_TIME and TYPE 0.
						allcalllist.setTYPE(0);
						allcalllist.setVALID_CODE_TIME(ScDmInfo.get(i)
								.getVALID_CODE_TIME());
						call_List_All.add(allcalllist);

						// Reset for every group; if its CHILDREN string fails to parse, the header
						// is added without children.
						childrenlist = new ArrayList<GetCHILDRENList>();
						if (ScDmInfo.get(i).getCHILDREN() != null) {
							try {
								childrenlist = getscdminfo1(ScDmInfo.get(i)
										.getCHILDREN());

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Example: groups with 2 and 0 children produce [header, child, child,
						// header], four rows.
						for (int j = 0; j < childrenlist.size(); j++) {
							CallListAll allcalllist2 = new CallListAll();
							// TYPE 2 marks the child rows that the item click handler can open.
							allcalllist2.setTYPE(2);
							allcalllist2.setChildrenlist(childrenlist.get(j));
							call_List_All.add(allcalllist2);
						}
					}

					adapter = new CalllitmAdapter(getActivity(),
							call_List_All);
					listView.setAdapter(adapter);
					// Load-more is disabled, so only pull-to-refresh triggers reloads from the
					// list.
					listView.setPullLoadEnable(false);
					// The listener is registered after each rebuild so pull-to-refresh routes to
					// onRefresh.
					listView.setXListViewListener(CallClassNameFragment.this);
					cancleCommonDialog();
				}
			}

		}
	}

	/**
	 * Parses the top-level JSON array into groups; keys that are missing or JSON null leave the
	 * field unset. CHILDREN is kept as a raw string and parsed later by getscdminfo1. Input that
	 * is not a JSON array throws, which the caller turns into an empty list.
	 */
	public ArrayList<GetSCDMInfo> getscdminfo(String result) throws Exception {
		ArrayList<GetSCDMInfo> scdmlist = new ArrayList<GetSCDMInfo>();
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
			GetSCDMInfo scdminfo = new GetSCDMInfo();
			GetCHILDRENList chilldrenlist = new GetCHILDRENList();

			JSONObject jsonObject = array.getJSONObject(i);
			if (!jsonObject.isNull("CHILDREN")) {
				scdminfo.setCHILDREN(jsonObject.getString("CHILDREN"));
			}
			if (!jsonObject.isNull("VALID_CODE_TIME")) {
				scdminfo.setVALID_CODE_TIME(jsonObject
						.getString("VALID_CODE_TIME"));
			}
			if (!jsonObject.isNull("ISGOING")) {
				scdminfo.setISGOING(jsonObject.getString("ISGOING"));
			}

			scdmlist.add(scdminfo);
		}
		return scdmlist;
	}

	/**
	 * Parses one group's CHILDREN string into child rows. Every field, including counts and rates,
	 * is read as a string, and absent or null keys are skipped; a malformed string throws to the
	 * caller.
	 */
	public ArrayList<GetCHILDRENList> getscdminfo1(String result)
			throws Exception {
		ArrayList<GetCHILDRENList> scdninfolist = new ArrayList<GetCHILDRENList>();
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
			GetCHILDRENList chilldrenlist = new GetCHILDRENList();

			JSONObject jsonObject = array.getJSONObject(i);
			if (!jsonObject.isNull("ACTNUM")) {
				chilldrenlist.setACTNUM(jsonObject.getString("ACTNUM"));
			}
			if (!jsonObject.isNull("ACTRATE")) {
				chilldrenlist.setACTRATE(jsonObject.getString("ACTRATE"));
			}
			if (!jsonObject.isNull("CHILDREN")) {
				// A nested CHILDREN value is stored as an unparsed string.
				chilldrenlist.setCHILDREN(jsonObject.getString("CHILDREN"));
			}
			if (!jsonObject.isNull("LEAVENUM")) {
				chilldrenlist.setLEAVENUM(jsonObject.getString("LEAVENUM"));
			}
			if (!jsonObject.isNull("NEEDNUM")) {
				chilldrenlist.setNEEDNUM(jsonObject.getString("NEEDNUM"));
			}
			if (!jsonObject.isNull("OTHERNUM")) {
				chilldrenlist.setOTHERNUM(jsonObject.getString("OTHERNUM"));
			}
			if (!jsonObject.isNull("ISGOING")) {
				// This string is what the click handler compares against "0".
				chilldrenlist.setISGOING(jsonObject.getString("ISGOING"));
			}
			if (!jsonObject.isNull("ROLLCALL_ID")) {
				chilldrenlist.setROLLCALL_ID(jsonObject
						.getString("ROLLCALL_ID"));
			}
			if (!jsonObject.isNull("TITLE")) {
				chilldrenlist.setTITLE(jsonObject.getString("TITLE"));
			}
			if (!jsonObject.isNull("VALID_CODE_TIME")) {
				chilldrenlist.setVALID_CODE_TIME(jsonObject
						.getString("VALID_CODE_TIME"));
			}

			scdninfolist.add(chilldrenlist);
		}
		return scdninfolist;
	}
}
