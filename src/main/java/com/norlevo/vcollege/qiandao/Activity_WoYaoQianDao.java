/*
 * Sign-in menu screen that opens either the activity sign-in or the daily sign-in screen, and
 * refreshes the current user from the server on every resume. onResume logs an analytics page
 * start and a "sign" event tagged with the school id. It then calls queryUserInfo, which builds
 * the token JSON and starts UserInfoTask, and that task's result replaces
 * AppConfig.currentUserInfo. User id, school id and token are read once, in onCreate, from the
 * "user" preferences.
 */
package com.norlevo.vcollege.qiandao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 *<b>类功能说明：</b>我要签到界面
 */
public class Activity_WoYaoQianDao extends BaseActivity implements OnClickListener {

    /** 返回按钮 **/
    private ImageButton imbt_back = null;
    /** 活动签到 **/
    private RelativeLayout huodongqiandao = null;
    /** 每日签到 **/
    private RelativeLayout meiriqiandao = null;
    /** 学校的ID信息 **/
    private String school_id = "";
    /** 用户的ID信息 **/
    private String userid;
    /**
     * Kept so the task's network check has a Context.
     */
    private Context mContext;
    /**
     * Written by UserInfoTask on its background thread and read in its onPostExecute.
     */
    private List<UserInfo> UserInfoList;
    /** 全局的token信息 **/
    private String token = "";
    /**
     * Token request JSON; TokenReqInfoReqData must fill it before UserInfoTask sends it.
     */
    private String Token_list = "";
    private TextView tv_title;
    /** 显示用户登录的进度符 **/
    private ProgressDialog progressDialog;
    // 网络交互数据类
    private WebUtil webutil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_qiandao);
        mContext = this;
        webutil = new WebUtil();

        // 获取保存在本地轻量级存储中用户关键信息
        SharedPreferences userSharedPreferences = this.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // Fallbacks come from AppConfig.currentUserInfo and are used only when a key is missing,
        // but its getters run either way, so that object must exist here.
        userid = userSharedPreferences.getString("userid",
                AppConfig.currentUserInfo.getId());
        school_id = userSharedPreferences.getString("schoolid",
                AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

        SysApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("vcollege"); // 统计页面
        // The event's school id comes from AppConfig.currentUserInfo, not from the school_id field
        // read in onCreate.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "sign");
        map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
        MobclickAgent.onEvent(this, "sign", map);
        // Runs on every return to this screen, so the current user is fetched again each time.
        queryUserInfo();
    }

    private void queryUserInfo() {
        // Order matters: the task sends Token_list as it stands when the task runs.
        TokenReqInfoReqData();
        UserInfoTask userinfoTask = new UserInfoTask();
        userinfoTask.execute();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        imbt_back = (ImageButton) findViewById(R.id.imbt_back);
        imbt_back.setVisibility(View.VISIBLE);
        imbt_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        huodongqiandao = (RelativeLayout) findViewById(R.id.huodongqiandao);
        meiriqiandao = (RelativeLayout) findViewById(R.id.meiriqiandao);
        huodongqiandao.setOnClickListener(this);
        meiriqiandao.setOnClickListener(this);
        tv_title.setText(R.string.qddm);
    }

    private void initData(UserInfo userinfo) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huodongqiandao:
                // 活动签到
                Intent intent = new Intent(Activity_WoYaoQianDao.this, Activity_ActSign.class);
                startActivitysFromRight(intent);
                break;
            case R.id.meiriqiandao:
                // 每日签到
                Intent intents = new Intent(Activity_WoYaoQianDao.this,
                        Activity_MeiRiQianDao.class);
                startActivitysFromRight(intents);
                break;
        }
    }

    private void TokenReqInfoReqData() {
        // 设立实体类对象
        TokenReqInfo localTokenReqInfo = new TokenReqInfo();
        localTokenReqInfo.setSCHOOL_ID(school_id);
        localTokenReqInfo.setUSER_ID(userid);
        localTokenReqInfo.setTOKEN(token);
        // 设立JSON对象
        Gson gson = new Gson();
        // 设置请求参数
        Token_list = gson.toJson(localTokenReqInfo);
    }

    // 完成请求后的结果取出
    private class UserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The list is handed back through the field; the return value is always null.
            UserInfoList = webutil.GetUserInfoList(userid, Token_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Checked after the request has finished, so when offline the result is dropped and
            // only the toast shows.
            boolean netState = NetUtil.isNetworkAvailable(mContext);
            if (netState) {
            } else {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty list is skipped as well as null before the first record becomes the current
            // user.
            if (UserInfoList != null && !UserInfoList.isEmpty()) {
                AppConfig.currentUserInfo = UserInfoList.get(0);
                initData(UserInfoList.get(0));
            }
        }
    }
}
