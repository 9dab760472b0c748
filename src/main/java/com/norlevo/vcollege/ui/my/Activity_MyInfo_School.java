/*
 * Shows a list of schools fetched from the server and applies the user's pick. onCreate builds a
 * JSON request from the stored school id, user id and token and starts GetSchoolListTask. When
 * that task finishes on the UI thread, the school names are copied into finalSchoolList and
 * initData binds the list and its click handler. A tap either only updates
 * AppConfig.currentUserInfo and closes (when opened with fromTag "idAct"), or sends the chosen
 * school id through UpdateUserInfoTask and saves it to preferences when the server replies "0".
 * Background tasks and the UI share the request strings, schoolList and updateResult through
 * fields.
 */
package com.norlevo.vcollege.ui.my;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.norlevo.vcollege.bean.UpdateUserSchoolReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Activity_MyInfo_School extends BaseActivity implements View.OnClickListener {
    private static String TAG = "Activity_MyInfo_School";
    private ImageButton bt_back;
    private ListView lv_myinfo_school;
    private TextView tv_title;
    private ChioceListAdapter choiceListAdapter;
    private WebUtil webutil;
    private String userid;
    private String choiceSchoolId;
    private String choiceSchoolName;
    private ProgressDialog progressDialog;
    /**
     * Replaced wholesale by the fetch result. Its order must match finalSchoolList, because a
     * tapped row's position indexes both lists.
     */
    private List<SchoolInfo> schoolList = new ArrayList<SchoolInfo>();
    /**
     * Display names only, one per entry of schoolList at the same index; the adapter is built over
     * this list.
     */
    private List<String> finalSchoolList = new ArrayList<String>();
    private String send_update_userinfo_list;
    private String updateResult;
    private String school_id = "";
    private String token = "";
    private String Token_list = "";
    /**
     * Intent extra naming the caller. "idAct" makes a pick local-only; anything else, including
     * null, sends it to the server.
     */
    private String fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_school);
        //判断页面的来源
        Intent intent = this.getIntent();
        fromTag = intent.getStringExtra("fromTag");
        webutil = new WebUtil();// 创建Web实例
        //从SharedPreferences读取存储的值
        SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        // Current school id, sent with the list request. It is read here because getSchoolList
        // below builds its JSON from it.
        school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
        // Started before initView, which still works: the task's onPostExecute, which touches the
        // views, runs on the UI thread only after onCreate returns.
        getSchoolList();         //查询学校列表
        SysApplication.getInstance().addActivity(this);
        initView();

    }


    // 初始化视图
    private void initView() {
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_myinfo_school = (ListView) findViewById(R.id.lv_myinfo_school);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);
    }

    // 初始化数据
    private void initData() {
        //标题设置
        tv_title.setText("学校选择");
        choiceListAdapter = new ChioceListAdapter(Activity_MyInfo_School.this, finalSchoolList);
        lv_myinfo_school.setAdapter(choiceListAdapter);
        lv_myinfo_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View itemView, int position, long arg3) {
                // position comes from the finalSchoolList rows but indexes schoolList. For
                // example, tapping row 2 reads schoolList.get(2) for both the id and the name.
                choiceSchoolId = schoolList.get(position).getId();
                choiceSchoolName = schoolList.get(position).getName();
                // The idAct branch leaves the server and SharedPreferences untouched; only the
                // in-memory user is changed before closing.
                if ("idAct".equals(fromTag)) {
                    AppConfig.currentUserInfo.setSchool(choiceSchoolName);
                    AppConfig.currentUserInfo.setSchool_id(choiceSchoolId);
                    finishActivityFromRight();
                } else {
                    subUserSchool();
                }

            }
        });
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
        // Builds Token_list, which doInBackground reads, so it has to precede execute().
        TokenReqInfoReqData();
        GetSchoolListTask getschoollistTask = new GetSchoolListTask();
        progressDialog = ProgressDialog.show(Activity_MyInfo_School.this, "", "查询中···", true, true);
        getschoollistTask.execute();
    }

    private class GetSchoolListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread. The returned list replaces schoolList and may be null, which
            // onPostExecute checks.
            schoolList = webutil.GetChoiceSchoolList(Token_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // If the network is down or the fetch returned null, initData never runs, so the title
            // stays unset and the list shows no rows.
            if (!NetUtil.isNetworkAvailable(Activity_MyInfo_School.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
            } else {
                if (schoolList != null) {
                    // Appends without clearing, so this relies on the task running once per
                    // activity instance, as onCreate arranges.
                    for (int i = 0; i < schoolList.size(); i++) {
                        finalSchoolList.add(schoolList.get(i).getName());
                    }
                    initData();
                    return;
                }
            }
        }
    }


    /**
     * 修改用户学校信息
     */
    private void subUserSchool() {
        UpdateUserInfoTask updateuserTask = new UpdateUserInfoTask();
        progressDialog = ProgressDialog.show(Activity_MyInfo_School.this, "", "提交中···", true, true);
        // The JSON is built from choiceSchoolId, which the item click sets just before calling
        // this.
        initPersonalReqData();
        updateuserTask.execute();
    }

    private void initPersonalReqData() {
        UpdateUserSchoolReqInfo updateUserReqInf = new UpdateUserSchoolReqInfo();
        updateUserReqInf.setSCHOOL_ID(choiceSchoolId);
        updateUserReqInf.setUSER_ID(userid);
        updateUserReqInf.setTOKEN(token);
        Gson gson = new Gson();
        send_update_userinfo_list = gson.toJson(updateUserReqInf);
    }

    private void updateSuc() {
        //将选择的学校写入SharedPreferences（修改成功后）
        SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = userSharedPreferences.edit();
        userEditor.putString("schoolid", choiceSchoolId);
        // commit() writes synchronously, so the new school id is stored before the screen closes
        // and the next onCreate reads it.
        userEditor.commit();
        finishActivityFromRight();
    }

    private class UpdateUserInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Uses modifyUserInfo rather than the UpdateUserInfo call used by the name and gender
            // screens; its replies are read by the code table in onPostExecute.
            updateResult = webutil.modifyUserInfo(userid, send_update_userinfo_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!NetUtil.isNetworkAvailable(Activity_MyInfo_School.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "修改成功！", Toast.LENGTH_SHORT).show();
                updateSuc();

            } else if ("1".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "系统错误！", Toast.LENGTH_SHORT).show();
            } else if ("2".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "没有任何修改项！", Toast.LENGTH_SHORT).show();
            } else if ("-1".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "用户不存在！", Toast.LENGTH_SHORT).show();
            } else if ("-2".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "审核通过后不允许修改！", Toast.LENGTH_SHORT).show();
            } else if ("-3".equals(updateResult)) {
                Toast.makeText(getApplicationContext(), "超过最大修改次数！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void TokenReqInfoReqData() {
        TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
        TokenReqInfo1.setSCHOOL_ID(school_id);
        TokenReqInfo1.setUSER_ID(userid);
        TokenReqInfo1.setTOKEN(token);
        Gson gson = new Gson();
        Token_list = gson.toJson(TokenReqInfo1);
    }


}
