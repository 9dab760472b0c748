/*
 * Shows the signed-in user's contact labels in a sliding list and reloads them from the server
 * each time the screen resumes. onResume calls getLableList, which runs initReqData to build the
 * JSON request, then starts GetLablesListTask. The task swaps in the fetched list on the
 * background thread, and onPostExecute rebinds the adapter on the UI thread. The "fromTag" extra
 * picks the mode: "choice" hides the create row and returns the checked labels as the result on
 * confirm, while "normal" shows the create row and opens a label for editing when it is tapped.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.SlideLablesListAdapter;
import com.norlevo.vcollege.bean.InLablesReqInfo;
import com.norlevo.vcollege.bean.LablesListInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.widget.SilderListView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 讲师相关联系人--标签管理
 */

public class Activity_InstructorLable extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title, tv_playground_show;
	private ImageButton bt_back;
	private SilderListView list_lables;
	private LinearLayout layout_creat_lable;

	private Context mContext;
	private WebUtil webutil;
	private List<LablesListInfo> lablesList = new ArrayList<LablesListInfo>();

	/**
	 * Any other value, null included, leaves both header views as the layout defines them and
	 * binds a null adapter in initLableListData.
	 */
	private String fromTag; // choice: 选择表过来；normal:设置来的
	private ProgressDialog progressDialog;

	private String userid = "";
	private String school_id = "";
	private String token = "";
	/**
	 * JSON request body; initReqData writes it and GetLablesListTask reads it, so it must be set
	 * before the task starts.
	 */
	private String getlables_send_list = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instructorlable);
		fromTag = getIntent().getStringExtra("fromTag");
		mContext = this;
		webutil = new WebUtil();
		SharedPreferences userinfo = getSharedPreferences("user", MODE_PRIVATE);
		// The stored preference wins, and the current-user value in AppConfig is used only when
		// the key is missing.
		userid = userinfo.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userinfo.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		token = userinfo.getString("token", AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	/**
	 * Builds sample data of three labels ("标签0" to "标签2"), each holding five students with ids
	 * "id_0" to "id_4", and binds it to the list.
	 */
	private void initFictitiousData() {
		for (int i = 0; i < 3; i++) {
			LablesListInfo lablesListInfo = new LablesListInfo();
			lablesListInfo.setLABEL_NAME("标签" + i);
			List<StudentsInfo> studentsInfoList = new ArrayList<StudentsInfo>();
			for (int j = 0; j < 5; j++) {
				StudentsInfo studentsInfo = new StudentsInfo();
				studentsInfo.setID("id_" + j);
				studentsInfo.setREAL_NAME("name" + j);
				studentsInfoList.add(studentsInfo);
			}
			lablesListInfo.setSTUDENT_LIST(studentsInfoList);
			lablesList.add(lablesListInfo);
		}
		initLableListData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume lets labels created or edited in Activity_CreatLable show up
		// when the user returns.
		getLableList();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
		layout_creat_lable = (LinearLayout) findViewById(R.id.layout_creat_lable);
		list_lables = (SilderListView) findViewById(R.id.list_lables);
		bt_back.setVisibility(View.VISIBLE);
		if ("choice".equals(fromTag)) {
			layout_creat_lable.setVisibility(View.GONE);
			tv_playground_show.setVisibility(View.VISIBLE);
		} else if ("normal".equals(fromTag)) {
			layout_creat_lable.setVisibility(View.VISIBLE);
			tv_playground_show.setVisibility(View.GONE);
		}
		bt_back.setOnClickListener(this);
		layout_creat_lable.setOnClickListener(this);
		tv_playground_show.setOnClickListener(this);
		tv_title.setText("标签");
		tv_playground_show.setText("确定");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_creat_lable:
			Intent intent = new Intent(this, Activity_CreatLable.class);
			intent.putExtra("fromTag", "creat");
			startActivitysFromRight(intent);
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.tv_playground_show:
			// Keeps only labels flagged as checked; if none are checked, an empty list is still
			// returned with RESULT_OK.
			List<LablesListInfo> lableslist = new ArrayList<LablesListInfo>();
			for (int i = 0; i < lablesList.size(); i++) {
				if (lablesList.get(i).isCHECKEDSTATE()) {
					lableslist.add(lablesList.get(i));
				}
			}
			Intent intent_lableslist = new Intent();
			// The cast works because the list is an ArrayList, which is Serializable.
			intent_lableslist.putExtra("lableslist", (Serializable) lableslist);
			setResult(RESULT_OK, intent_lableslist);
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}
	
	private void getLableList() {
		GetLablesListTask getLablesListTask = new GetLablesListTask();
		// Builds the request body before execute, since doInBackground reads getlables_send_list.
		initReqData();
		getLablesListTask.execute();
		// The dialog is assigned before onPostExecute can run, because that callback runs on this
		// same UI thread after the method returns.
		progressDialog = new ProgressDialog(mContext);
		progressDialog.show();
	}

	private void initReqData() {
		InLablesReqInfo inLablesReqInfo = new InLablesReqInfo();
		inLablesReqInfo.setUSER_ID(userid);
		inLablesReqInfo.setSCHOOL_ID(school_id);
		inLablesReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		getlables_send_list = gson.toJson(inLablesReqInfo);
	}

	private void initLableListData() {
		SlideLablesListAdapter slideLablesListAdapter = null;
		if ("choice".equals(fromTag)) {
			slideLablesListAdapter = new SlideLablesListAdapter(mContext,
					lablesList, true, false);
		} else if ("normal".equals(fromTag)) {
			slideLablesListAdapter = new SlideLablesListAdapter(mContext,
					lablesList, false, true);
		}
		// A fresh adapter is built on each load, so it always wraps the current lablesList
		// reference, even after the task replaces it.
		list_lables.setAdapter(slideLablesListAdapter);
		list_lables.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In "choice" mode, taps go to the adapter's own views and do not open the editor.
				if ("normal".equals(fromTag)) {
					RelativeLayout layout_lable_item = (RelativeLayout) view
							.findViewById(R.id.layout_lable_item);
					// The label name comes from the tag on the tapped item's layout and is used as
					// the lookup key in goEditLable.
					String lable_name = (String) layout_lable_item.getTag();
					goEditLable(lable_name);
				}
			}
		});

	}

	private void goEditLable(String lable_name) {
		LablesListInfo send_lablesListInfo = null;
		// Matches by name without breaking, so with duplicate names the last match is sent; if
		// nothing matches, a null "send_lable" extra is passed.
		for (int i = 0; i < lablesList.size(); i++) {
			if (lable_name.equals(lablesList.get(i).getLABEL_NAME())) {
				send_lablesListInfo = lablesList.get(i);
			}
		}
		Intent intent = new Intent(mContext, Activity_CreatLable.class);
		intent.putExtra("fromTag", "edit");
		intent.putExtra("send_lable", send_lablesListInfo);
		startActivitysFromRight(intent);
	}

	 /**
     * 异步处理
     * 
     */
    private class GetLablesListTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A non-null result replaces the list reference on the background thread. onPostExecute
            // rebuilds the adapter on the list, and the task result is always null.
            List<LablesListInfo> newList = webutil.GetLablesList(getlables_send_list);
            if (newList != null) {
                lablesList = newList;
            }
            return null;
        }

           @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog before the network check, so it closes on the no-network path
            // too.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The network check runs after the fetch; with no network, a toast shows and the
            // previously displayed list stays unchanged.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
                        .show();
                return;
            } else {
                if (lablesList != null) {
                    initLableListData();
                }
            }

        }

    }

}
