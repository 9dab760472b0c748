/*
 * Binds a list of label beans to rows that show the label name, the member count in parentheses
 * and the members' real names joined by commas, with an optional checkbox. The two constructor
 * flags choose the row wrapper and whether the checkbox shows: delete mode wraps each row in a
 * SliderView whose delete button removes that label. A tap records the row position and builds a
 * JSON request. An AsyncTask then sends it off the main thread and, on a "1" reply, removes the
 * bean and refreshes the list. Checkbox changes are written back into each bean's CHECKEDSTATE.
 */
package com.norlevo.vcollege.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.DeleteLableReqInfo;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.widget.SliderView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * slide lable list adapter
 * 
 * 
 */
public class SlideLablesListAdapter extends BaseAdapter {
	/**
	 * The caller's list reference is kept as is, so deleteSuc removals and checkbox writes show up
	 * in the caller's beans.
	 */
	private List<LablesListInfo> lablesList;

	/**
	 * Written by the background task and read later in onPostExecute on the main thread; only "1"
	 * counts as success there.
	 */
	private String delete_result;
	private Context context;// context
	private boolean checkedState;// checked state
	private boolean deleteState;// delete mode
	/**
	 * Scratch field: getView stores whichever wrapper matches deleteState here and returns it.
	 */
	private RelativeLayout realView;
	private SliderView slideView;
	/**
	 * Position of the most recent delete request, read by deleteSuc; each deleteLable call
	 * overwrites it, so only one pending delete is tracked.
	 */
	private int currentPos;

	private ProgressDialog progressDialog;// Progress dialog
	/**
	 * JSON body built by initReqData and read by the task's doInBackground.
	 */
	private String deletelable_send_list = "";// request information

	private WebUtil webutil;

	public SlideLablesListAdapter(Context context,
			List<LablesListInfo> lablesList, boolean checkedState,
			boolean deleteState) {
		this.context = context;
		this.lablesList = lablesList;
		this.checkedState = checkedState;
		this.deleteState = deleteState;
	}

	// updata listview
	public void updateListView(List<LablesListInfo> list) {
		// A null list is replaced by an empty one, so getView never indexes null after this call.
		if (list == null) {
			this.lablesList = new ArrayList<LablesListInfo>();
		} else {
			this.lablesList = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (lablesList != null)
			count = lablesList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {

		return lablesList == null ? null : lablesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Delete mode puts the inflated item inside a SliderView, otherwise inside a plain
		// RelativeLayout; the cast of convertView assumes a recycled row came from the same mode.
		if (deleteState) {
			slideView = (SliderView) convertView;
			if (slideView == null) {
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.activity_search_lable_item, null);
				slideView = new SliderView(context);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			// Called on every bind, for both new and recycled rows.
			slideView.shrink();
		} else {

			realView = (RelativeLayout) convertView;
			if (realView == null) {
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.activity_search_lable_item, null);
				realView = new RelativeLayout(context);
				realView.addView(itemView);
				holder = new ViewHolder(realView);
				realView.setTag(holder);
			} else {
				holder = (ViewHolder) realView.getTag();
			}

		}

		LablesListInfo lablesListInfo = lablesList.get(position);
		if (deleteState) {
			// The click handler reads the position back from this tag to find which label to
			// delete.
			holder.deleteHolder.setTag(position);
		}
		// A null bean clears all three texts so a recycled row shows nothing stale.
		if (null == lablesListInfo) {
			holder.tv_lable_name.setText("");
			holder.tv_lable_count.setText("");
			holder.tv_lable_members_names.setText("");

		} else {

			holder.tv_lable_name.setText(lablesListInfo.getLABEL_NAME());

			// Example: a bean with 3 students shows "(3)"; a null student list shows "(0)".
			if (lablesListInfo.getSTUDENT_LIST() == null) {
				holder.tv_lable_count.setText("(" + 0 + ")");
			} else {
				holder.tv_lable_count.setText("("
						+ lablesListInfo.getSTUDENT_LIST().size() + ")");
			}

			if (lablesListInfo.getSTUDENT_LIST() != null) {
				String studentsNameList = "";
				// A comma follows each name, so "Li" and "Wang" build "Li,Wang," and the last
				// character is then cut to give "Li,Wang"; an empty list stays "".
				for (int i = 0; i < lablesListInfo.getSTUDENT_LIST().size(); i++) {
					String stu_real_name = lablesListInfo.getSTUDENT_LIST()
							.get(i).getREAL_NAME();
					studentsNameList = studentsNameList + stu_real_name + ",";
				}
				// strip the trailing comma
				String finalStudentNameList = studentsNameList.length() > 0 ? studentsNameList.substring(0,
						studentsNameList.length() - 1) : "";

				holder.tv_lable_members_names.setText(finalStudentNameList);
			}

			holder.layout_lable_item.setTag(lablesListInfo.getLABEL_NAME());
		}

		if (deleteState) {
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteState) {
						// The label id comes from the bean at the tagged position, not from a
						// captured variable.
						int pos = (Integer) v.getTag();
						String lableId = lablesList.get(pos).getLABEL_ID();
						deleteLable(lableId, pos);

					} else {
						Toast.makeText(context, "选择状态不可删除", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		if (checkedState) {
			holder.check_lable.setVisibility(View.VISIBLE);
		} else {
			holder.check_lable.setVisibility(View.GONE);
		}

		holder.check_lable
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The new state is stored in the bean at this bind's position, so it
						// survives scrolling and rebinding.
						if (isChecked) {
							lablesList.get(position).setCHECKEDSTATE(true);
						} else {
							lablesList.get(position).setCHECKEDSTATE(false);
						}

					}
				});
		// Set after the listener, so a recycled row shows this label's choice and the old
		// position's bean is left alone.
		holder.check_lable.setChecked(null != lablesListInfo && lablesListInfo.isCHECKEDSTATE());
		// Returns the same wrapper that was set up above for the current mode.
		return deleteState ? slideView : realView;
	}

	private void deleteLable(String lableId, int pos) {
		// The position and request body are stored before the task starts; the dialog is shown
		// afterwards and dismissed in onPostExecute only if still showing.
		currentPos = pos;
		DeleteLableTask deleteLableTask = new DeleteLableTask();
		webutil = new WebUtil();
		initReqData(lableId);
		deleteLableTask.execute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("删除中");
		progressDialog.show();
	}

	private void initReqData(String lableId) {
		// Stored "schoolid" and "token" values win; the AppConfig.currentUserInfo values are used
		// only when a key is absent.
		SharedPreferences userSharedPreferences = context
				.getSharedPreferences("user", Context.MODE_PRIVATE);// 创建user数据存储
		String school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		String token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		DeleteLableReqInfo deleteLableReqInfo = new DeleteLableReqInfo();
		deleteLableReqInfo.setID(lableId);
		deleteLableReqInfo.setSCHOOL_ID(school_id);
		deleteLableReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		deletelable_send_list = gson.toJson(deleteLableReqInfo);
	}

	private void deleteSuc() {
		// Removes by the position recorded at click time, so it assumes the list has not been
		// reordered or shrunk since then.
		lablesList.remove(currentPos);
		notifyDataSetChanged();
	}

	private class DeleteLableTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The reply goes into a field and null is returned, so onPostExecute reads
			// delete_result rather than its own argument.
			delete_result = webutil.DeleteLable(deletelable_send_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();// 销毁加载进度条
			}

			// No network shows a toast, an empty reply logs a failure and "1" logs success and
			// removes the row; any other reply leaves the list unchanged.
			if (!NetUtil.isNetworkAvailable(context)) {
				Toast.makeText(context, "无网络！", Toast.LENGTH_SHORT).show();
			} else if ("".equals(delete_result)) {
				System.out.println("删除失败");
			} else if ("1".equals(delete_result)) {
				System.out.println("删除成功");
				deleteSuc();
			}
		}

	}

	static class ViewHolder {
		public RelativeLayout layout_lable_item;
		public TextView tv_lable_name;
		public TextView tv_lable_count;
		public TextView tv_lable_members_names;
		public CheckBox check_lable;
		public ViewGroup deleteHolder;

		/**
		 * Child views are found through the wrapper, which searches down into the inflated item;
		 * deleteHolder is looked up by the id holder.
		 */
		ViewHolder(View view) {

			layout_lable_item = (RelativeLayout) view
					.findViewById(R.id.layout_lable_item);
			tv_lable_name = (TextView) view.findViewById(R.id.tv_lable_name);
			tv_lable_count = (TextView) view.findViewById(R.id.tv_lable_count);
			tv_lable_members_names = (TextView) view
					.findViewById(R.id.tv_lable_members_names);
			check_lable = (CheckBox) view.findViewById(R.id.check_lable);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

}
