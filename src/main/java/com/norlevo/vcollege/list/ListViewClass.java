/*
 * Drives a pull-to-refresh roll-call student list in the activity's MyListView. The constructor
 * stores the request ids and token and creates the adapter. listState then records the list size
 * on a worker thread and posts to mHandler, which sets up the footer, adapter and listeners. The
 * footer button reveals two more rows after a two-second delay. A refresh rebuilds the request and
 * reloads the list through ClassInStudentListToTask. The request builders and both tasks share the
 * student_req_list field. So each builder must run before the task that sends its JSON, and the
 * network responses come back through fields, not through the AsyncTask result.
 */
package com.norlevo.vcollege.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.ClassStudentName;
import com.norlevo.vcollege.bean.StudentInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点名进行点名操作类
 * 
 */
public class ListViewClass {
	/**
	 * Static, so it points at the adapter of the most recently constructed instance;
	 * ListAdapter.getCount reads its row count through this field.
	 */
	public static ListAdapter listAdapter = null;
	Context context = null;
	private MyListView list = null;
	public static LinearLayout footerProgressBarLayout;
	public static Button footerButton;
	int lastItem, visibleItemCount;
	/**
	 * Starts at 2 and is later overwritten with listdate.size(); it is the upper bound when the
	 * footer grows the visible rows.
	 */
	int count = 2;
	int scrollState;
	View view;
	ArrayList<ClassStudentName> listdate = null;
	private ProgressDialog progressDialog;
	private WebUtil webutil;
	
	// 数据请求参数
	private String ROLLCALL_ID = "";
	private String school_id = "";
	private String user_id = "";
	
	// 数据返回
	private String classStudentnamestr = "";
	private String student_req_list = "";
	private int a=0;
	private String  updatetypestr="";
	private String  checkload="";
	private String  token="";

	/**
	 * 动态点名列表加载显示构造函数
	 * 
	 * @param changecontext
	 * @param changelistdate
	 * @param ROLLCALL_ID
	 * @param school_id
	 * @param userid
	 * @param initWebutil
	 * @param initcheckload
	 * @param inittoken
	 */
	public ListViewClass(Context changecontext,
			ArrayList<ClassStudentName> changelistdate,String ROLLCALL_ID,
			String school_id,String userid,WebUtil initWebutil, String initcheckload, String inittoken) {
		this.context = changecontext;
		this.listdate = changelistdate;
		this.ROLLCALL_ID = ROLLCALL_ID;
		this.school_id = school_id;
		this.user_id = userid;
		this.webutil = initWebutil;
		this.checkload = initcheckload;
		this.token = inittoken;
		list = (MyListView) ((Activity) changecontext).findViewById(R.id.listview);
		listAdapter = new ListAdapter();
	}

	/**
	 * Created when the object is constructed, so it is bound to the constructing thread's looper;
	 * handleMessage runs there, not on the thread started in listState.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Shows at most two rows at first: with 1 student the adapter shows 1, with 7 students
			// it shows 2.
			if (count < 2) {
				listAdapter.count = count;
			} else {
				listAdapter.count = 2;
			}
			LayoutInflater inflater = LayoutInflater.from(context);
			// A new footer is inflated on every message, and the view field keeps only the latest
			// one, which clearlist removes.
			view = inflater.inflate(
					R.layout.other_listview_footer_more, null);
			footerButton = (Button) view.findViewById(R.id.button);

			footerProgressBarLayout = (LinearLayout) view
					.findViewById(R.id.linearlayout);

			footerProgressBarLayout.setVisibility(View.GONE);
			footerButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					footerButton.setVisibility(View.GONE);
					footerProgressBarLayout.setVisibility(View.VISIBLE);
					if (lastItem == listAdapter.count
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Both branches run the same delayed step: after 2000 ms the visible count
						// grows by 2 and is capped at the list size. With 7 students it goes 2, 4,
						// 6, then 8 capped to 7, and the button is hidden once the cap is reached.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								count = listdate.size();
								listAdapter.count += 2;
								if (listAdapter.count >= count) {
									listAdapter.count = count;
									footerButton.setVisibility(View.GONE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								} else {
									footerButton.setVisibility(View.VISIBLE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								}
								listAdapter.notifyDataSetChanged();
							}
						}, 2000);
					} else if (listAdapter.count <= count) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								count = listdate.size();
								int a = listAdapter.count;
								listAdapter.count += 2;
								if (listAdapter.count >= count) {
									listAdapter.count = count;
									footerButton.setVisibility(View.GONE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								} else {
									footerButton.setVisibility(View.VISIBLE);
									footerProgressBarLayout
											.setVisibility(View.GONE);
								}
								listAdapter.notifyDataSetChanged();
							}
						}, 2000);
					}
				}
			});
			list.addFooterView(view);
			list.setAdapter(listAdapter);
			list.setonRefreshListener(new MyListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// doInBackground only sleeps one second off the UI thread. onPostExecute then
					// starts the real fetch and ends the refresh animation at once, without
					// waiting for that fetch to finish.
					new AsyncTask<Void, Void, Void>() {

						protected Void doInBackground(Void... params) {
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
						@Override
						protected void onPostExecute(Void result) {
							count = listdate.size();
							// 再初始化列表数据
							ClassInStudentListToTask listInStudenttoTask = new ClassInStudentListToTask();
							listInStudenttoTask.execute();
							list.onRefreshComplete();
						}

					}.execute(null, null, null);

				}
			});

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

				}
			});
		}
	};

	/**
	 * 刚开始地点名列表界面显示
	 */
	public void listState() {
		list.setVisibility(View.VISIBLE);
		// The thread reads the list size and posts an empty message; all view work happens
		// afterwards in mHandler.
		Thread initMainCollege = new Thread() {
			public void run() {
				count = listdate.size();
				mHandler.sendMessage(new Message());
			}
		};
		initMainCollege.start();
	}
	
	/**
	 * 清除ListView 列表
	 */
	public void clearlist(){
		list.removeFooterView(view);
	}
	
	/**
	 * 点名进行数据开始
	 */
	private void Updatetype(String studentid, String STATUS,
			String REMARK) {
		// UpateTypeReqData must fill student_req_list before execute, because doInBackground sends
		// whatever that field holds at that moment.
		UpadteTypeToTask UpadteTypeToTask1 = new UpadteTypeToTask();
		UpateTypeReqData(studentid,STATUS,REMARK);
		UpadteTypeToTask1.execute();

	}	
	
	/**
	 * 封装异步参数
	 */
	private void UpateTypeReqData(String studentid, String STATUS,
			String REMARK) {
		StudentInfo studentinfo = new StudentInfo();
		studentinfo.setROLLCALL_ID(ROLLCALL_ID);
		studentinfo.setSCHOOL_ID(school_id);
		studentinfo.setUSER_ID(user_id);
		studentinfo.setSTUDENT_ID(studentid);
		studentinfo.setSTATUS(STATUS);
		studentinfo.setREMARK(REMARK);
		studentinfo.setTOKEN(token);
		Gson gson = new Gson();
		student_req_list = gson.toJson(studentinfo);
	}
	

	
	/**
	 * 封装异步参数
	 */
	private void InitClassInStudentReqData() {
		// The list request carries only the roll call, school and user ids, with no student,
		// status, remark or token.
		StudentInfo studentinfo = new StudentInfo();
		studentinfo.setROLLCALL_ID(ROLLCALL_ID);
		studentinfo.setSCHOOL_ID(school_id);
		studentinfo.setUSER_ID(user_id);
		Gson gson = new Gson();
		student_req_list = gson.toJson(studentinfo);
	}	
	
	/**
	 * 异步加载列表数据接口
	 */
	public ArrayList<ClassStudentName> getClassInStudentList(String result)
			throws Exception {
		// This local list shadows the field; callers assign the returned list to listdate
		// themselves.
		ArrayList<ClassStudentName> listdate = new ArrayList<ClassStudentName>();
		// Throws if the response is not a JSON array; an empty array gives an empty list. Each key
		// is copied only when it is present and not JSON null, so absent values leave the bean's
		// defaults.
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
			ClassStudentName ClassStudentName1 = new ClassStudentName();
			JSONObject object = array.getJSONObject(i);
			if (!object.isNull("NAME"))
				ClassStudentName1.setNAME(object.getString("NAME"));
			if (!object.isNull("COLLEGE_NAME"))
				ClassStudentName1.setCOLLEGE_NAME(object
						.getString("COLLEGE_NAME"));
			if (!object.isNull("STATUS"))
				ClassStudentName1.setSTATUS(object.getString("STATUS"));
			if (!object.isNull("LOGO"))
				ClassStudentName1.setLOGO(object.getString("LOGO"));
			listdate.add(ClassStudentName1);
		}
		return listdate;
	}
	
	/**
	 * 主界面列表异步请求
	 */
	private class ClassInStudentListToTask extends
	AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The request JSON is built on the background thread just before sending, and the
			// response is kept in classStudentnamestr; the task's own result is always null.
			InitClassInStudentReqData();
			classStudentnamestr = webutil.getClassInStudentName("1", student_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}

			// 判断网络是否打开
			boolean isNetEnable = NetUtil
					.isNetworkAvailable(ListViewClass.this.context);
			// 网络不可用或者网络获取结果为空
			if (!isNetEnable) {
				Toast.makeText(ListViewClass.this.context, "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (classStudentnamestr != null) {
				// If parsing fails, the exception is only printed and listdate keeps its previous
				// contents; the adapter is notified either way.
				try {
					listdate = getClassInStudentList(classStudentnamestr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 列表适配器
	 */
	public class ListAdapter extends BaseAdapter {
		/**
		 * This initial 20 is overwritten in handleMessage before the adapter is attached to the
		 * list.
		 */
		public int count = 20;
		TextView tv = null;
		LayoutInflater inflater = null;
		private HashMap<String, String> map = new HashMap<String, String>();

		public int getCount() {
			return listAdapter.count;
		}

		public Object getItem(int position) {
			// Indexes whatever list listdate currently holds, which a refresh can replace with one
			// of a different length.
			return listdate.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			return convertView;
		}
	}

	/**
	 * 异步更新点名信息
	 */
	private class UpadteTypeToTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The update response is kept in updatetypestr. onPostExecute instead reparses the
			// last list response held in classStudentnamestr into listdate, and does not call
			// notifyDataSetChanged.
			updatetypestr = webutil.updateType(student_req_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			if (progressDialog != null) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
			}

			// 判断网络是否打开
			boolean isNetEnable = NetUtil
					.isNetworkAvailable(ListViewClass.this.context);
			// 网络不可用或者网络获取结果为空
			if (!isNetEnable) {
				Toast.makeText(ListViewClass.this.context, "无网络！",
						Toast.LENGTH_SHORT).show();
			} else if (classStudentnamestr != null) {
				try {
					listdate = getClassInStudentList(classStudentnamestr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
