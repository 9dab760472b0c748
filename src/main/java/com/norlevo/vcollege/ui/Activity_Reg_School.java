/*
 * Lets the user pick a school from a list fetched from the server, then hands the pick back to the
 * activity that opened this screen. onCreate loads the user id, school id and token. getSchoolList
 * turns them into JSON and starts GetSchoolListTask. The task's onPostExecute copies the school
 * names into finalSchoolList and calls initData, which binds the list and its click handler.
 * schoolList and finalSchoolList are shared between the background fetch and the click handler. A
 * tapped row's position indexes both lists because the names are copied in order.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ChioceListAdapter;
import com.norlevo.vcollege.bean.SchoolInfo;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_Reg_School extends BaseActivity implements
        View.OnClickListener {

    private static String TAG = "Activity_Reg_School";
    /**
     * Server school objects, replaced wholesale in doInBackground; it can come back null there,
     * which onPostExecute checks before use.
     */
    private List<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
    /**
     * Names only, one per entry of schoolList in the same order, so a list position maps straight
     * back to schoolList.
     */
    private List<String> finalSchoolList = new ArrayList<String>();
    private ChioceListAdapter choiceListAdapter;
    // 网络访问工具
    private WebUtil webutil;
    // 界面元素
    private ImageButton bt_back;
    private TextView tv_title;
    private ListView lv_myinfo_school;
    private ProgressDialog progressDialog;
    // 传递参数,用来判断是否验证token
    private String userid = "";
    private String school_id = "";
    private String token = "";
    /**
     * JSON request body built by TokenReqData and read by the background task, so it must be
     * filled before the task starts.
     */
    private String Token_list = "";
    private String choiceSchoolId;
    private String choiceSchoolName;
    private String fromTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_school);
        webutil = new WebUtil();
        // Each value falls back to the in-memory current user when the "user" preferences file
        // lacks that key.
        SharedPreferences userSharedPreferences = getSharedPreferences("user",
                MODE_PRIVATE);
        userid = userSharedPreferences.getString("userid",
                AppConfig.currentUserInfo.getId());
        school_id = userSharedPreferences.getString("schoolid",
                AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token",
                AppConfig.currentUserInfo.getToken());
        // The fetch starts before initView. This works because onPostExecute runs on the main
        // thread only after onCreate returns, so the views have been found by then.
        getSchoolList();
        fromTag = getIntent().getStringExtra("fromTag");
        SysApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_myinfo_school = (ListView) findViewById(R.id.lv_myinfo_school);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);
    }

    /**
     * Runs only after a successful fetch; if the list never arrives, the title stays as the layout
     * left it.
     */
    private void initData() {
        tv_title.setText("学校选择");
        choiceListAdapter = new ChioceListAdapter(this, finalSchoolList);
        lv_myinfo_school.setAdapter(choiceListAdapter);
        lv_myinfo_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes schoolList directly because finalSchoolList was built from it
                // in order, e.g. row 2 is schoolList.get(2).
                choiceSchoolId = schoolList.get(position).getId();
                choiceSchoolName = schoolList.get(position).getName();
                Intent intent = new Intent();
                intent.putExtra("choiceSchoolId", choiceSchoolId);
                intent.putExtra("choiceSchoolName", choiceSchoolName);
                setResult(RESULT_OK, intent);
                finishActivityFromRight();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing at destroy time would outlive the activity's window, so it is
        // dismissed first; nulling it also makes onPostExecute skip it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbt_back:
                finishActivityFromRight();
                break;
            default:
                break;
        }
    }

    private void getSchoolList() {
        TokenReqData();
        GetSchoolListTask getschoollistTask = new GetSchoolListTask();
        // The last two arguments make the dialog indeterminate and cancelable, so Back can hide
        // the spinner while the request keeps running.
        progressDialog = ProgressDialog.show(this, "", "查询中···", true, true);
        getschoollistTask.execute();
    }

    // 向后台传递的信息
    private void TokenReqData() {
        TokenReqInfo TokenReqInfo = new TokenReqInfo();
        TokenReqInfo.setSCHOOL_ID(school_id);
        TokenReqInfo.setUSER_ID(userid);
        TokenReqInfo.setTOKEN(token);
        Gson gson = new Gson();
        Token_list = gson.toJson(TokenReqInfo);
    }

    private class GetSchoolListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The result travels through the schoolList field rather than the return value, which
            // is always null.
            schoolList = webutil.GetChoiceSchoolList(Token_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Network state is checked only after the request has returned; with no network a
            // toast is shown and the list is not built.
            if (!NetUtil.isNetworkAvailable(Activity_Reg_School.this)) {
                Toast.makeText(getApplicationContext(), "无网络！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A null list leaves the screen unbound, while an empty list still binds an empty
                // adapter and sets the title.
                if (schoolList != null) {
                    for (int i = 0; i < schoolList.size(); i++) {
                        finalSchoolList.add(schoolList.get(i).getName());
                    }
                    initData();
                }

            }
        }
    }

}
