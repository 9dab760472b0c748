/*
 * Shows an instructor's office dashboard. onCreate reads the user id, school id and token from the
 * "user" preferences, then wires the header and the menu rows. Each onResume serialises those
 * three values to JSON and runs UserInfoTask, which fetches the user on a worker thread.
 * onPostExecute then passes the first result to initData, which fills the header and sets
 * AppConfig.currentUserInfo. onClick reads that shared status: most rows open their screen only
 * when the status is "1" and show a toast otherwise.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norlevo.vcollege.ui.Activity_Building;
import com.norlevo.vcollege.ui.Activity_Identification;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.my.Activity_About;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 教务处
 * 教务处功能：
 * 1.个人信息  2.公告 3.写文章 4.课程表  5.点名 6.我的请假审批 7.统计 8.设置 9.关于
 */
public class Activity_Office extends BaseActivity implements View.OnClickListener {

    private RelativeLayout layout_office_notice; //公告
    private RelativeLayout layout_office_write; //写文章
    private LinearLayout layout_office_userinfo;  //个人信息
    private RelativeLayout layout_office_lesson; //课程表
    private RelativeLayout layout_myleave_approval; //我的请假审批
    private RelativeLayout layout_my_set;//设置
    private RelativeLayout layout_about;//关于
    private RelativeLayout layout_office_callname;
    private RelativeLayout layout_my_count_application;
    private TextView tv_title;
    private TextView tv_office_username;
    private TextView tv_office_instructor_number;
    private TextView tv_office_college;
    private TextView tv_office_school;
    private ImageView iv_authentication_logo;
    private CircleImg office_headlogo;


    /**
     * Loaded once in onCreate and never refreshed from the server result; the request JSON, the
     * statistics URL and the lesson branch all use these copies.
     */
    private String userid = "";
    private String school_id = "";
    private String token = "";
    private WebUtil webutil;
    private ProgressDialog progressDialog;
    /**
     * JSON body built by TokenReqInfoReqData; it must be filled before UserInfoTask runs because
     * doInBackground sends it.
     */
    private String Token_list = "";
    /**
     * Written on the worker thread in doInBackground and read on the main thread in onPostExecute;
     * stays null until the first fetch returns a list.
     */
    private ArrayList<UserInfo> UserInfoList = null;


    /**
     * Set in initData from the ImageLoader singleton, so it is null until user data has loaded
     * once.
     */
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office);
        webutil = new WebUtil();
        // Each getString falls back to the in-memory AppConfig.currentUserInfo when the key is
        // absent, so that object must already be non-null here or these calls throw.
        SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

        // Registers this activity with the SysApplication singleton.
        SysApplication.getInstance().addActivity(this);
        // Views are bound before any fetch can finish, because onResume runs after onCreate and
        // initData writes into these views.
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the foreground, including after returning from
        // screens opened in onClick, so the header is refetched each time.
        queryUserInfo();

        MobclickAgent.onPageStart("vcollege"); //友盟统计
    }

    //获取用户信息
    private void queryUserInfo() {
        // Builds the request JSON first; the task below reads Token_list on its worker thread.
        TokenReqInfoReqData();
        UserInfoTask userinfoTask = new UserInfoTask();
        userinfoTask.execute();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        office_headlogo = (CircleImg) findViewById(R.id.office_headlogo);
        iv_authentication_logo = (ImageView) findViewById(R.id.iv_authentication_logo);
        tv_office_username = (TextView) findViewById(R.id.tv_office_username);
        tv_office_instructor_number = (TextView) findViewById(R.id.tv_office_instructor_number);
        tv_office_college = (TextView) findViewById(R.id.tv_office_college);
        tv_office_school = (TextView) findViewById(R.id.tv_office_school);

        layout_office_userinfo = (LinearLayout) findViewById(R.id.layout_office_userinfo);
        layout_office_notice = (RelativeLayout) findViewById(R.id.layout_office_notice);
        layout_office_write = (RelativeLayout) findViewById(R.id.layout_office_write);
        layout_office_lesson = (RelativeLayout) findViewById(R.id.layout_office_lesson);
        layout_myleave_approval = (RelativeLayout) findViewById(R.id.layout_myleave_approval);
        layout_my_set = (RelativeLayout) findViewById(R.id.layout_my_set);
        layout_about = (RelativeLayout) findViewById(R.id.layout_about);
        layout_office_callname = (RelativeLayout) findViewById(R.id.layout_office_callname);

        layout_my_count_application = (RelativeLayout) findViewById(R.id.layout_my_count_application);
        // Every row routes to the single onClick below, which switches on the view id.
        layout_my_count_application.setOnClickListener(this);
        layout_office_userinfo.setOnClickListener(this);
        layout_office_notice.setOnClickListener(this);
        layout_office_write.setOnClickListener(this);
        layout_office_lesson.setOnClickListener(this);
        layout_office_callname.setOnClickListener(this);
        layout_myleave_approval.setOnClickListener(this);
        layout_my_set.setOnClickListener(this);
        layout_about.setOnClickListener(this);

        tv_title.setText(R.string.inmenu_office);
    }


    private void initData(UserInfo userinfo) {
        //赋值
        AppConfig.currentUserInfo = userinfo;
        SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        if (userinfo.getRealname() == null || "".equals(userinfo.getRealname())) {
            // Without a real name, the label is "姓名" plus characters 7 to 10 of the mobile string;
            // for a mobile of "abcdefghijk" it shows "姓名hijk". The mobile must have at least 11
            // characters.
            tv_office_username.setText("姓名" + userinfo.getMobile().substring(7, 11));
        } else {
            tv_office_username.setText(userinfo.getRealname());
        }
        // Null number, college or school values clear the matching label instead of leaving text
        // from an earlier fetch.
        if (userinfo.getNumber() != null) {
            tv_office_instructor_number.setText(userinfo.getNumber());
        } else {
            tv_office_instructor_number.setText("");
        }

        if (userinfo.getCollege() != null) {
            tv_office_college.setText(userinfo.getCollege());
        } else {
            tv_office_college.setText("");
        }

        if (userinfo.getSchool() != null) {
            tv_office_school.setText(userinfo.getSchool());
        } else {
            tv_office_school.setText("");
        }

        //authentication_logo
        if (userinfo.getSTATUS() != null && "1".equals(userinfo.getSTATUS())) {
            iv_authentication_logo.setVisibility(View.VISIBLE);
            // Status "1" shows the verified badge and any other status shows the unverified one;
            // the background is cleared before each resource is set.
            iv_authentication_logo.setBackground(null);
            iv_authentication_logo.setBackgroundResource(R.drawable.ic_office_authentication);
        } else {
            iv_authentication_logo.setBackground(null);
            iv_authentication_logo.setBackgroundResource(R.drawable.ic_office_authentication_no);
        }

        // AppConfig.school_id is only overwritten when the server sends a school id; it does not
        // change the school_id field used by onClick.
        if (userinfo.getSchool_id() != null)
            AppConfig.school_id = userinfo.getSchool_id();

        //头像处理
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
        // The loader is configured with defaults here on every initData call, before any
        // displayImage call below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // A null image path falls back to the "userhead" preference, and an empty value there
        // gives the default head drawable. A non-null but empty image path also gives the default
        // head.
        if (AppConfig.currentUserInfo.getImgpath() == null) {
            String share_userhead = userSharedPreferences.getString("userhead", "");
            if ("".equals(share_userhead)) {
                office_headlogo.setImageResource(R.drawable.ic_head);
            } else {
                String headUrl = share_userhead;
                imageLoader.displayImage(headUrl, office_headlogo, options);
            }
        } else {
            if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
                office_headlogo.setImageResource(R.drawable.ic_head);
            } else {
                String headUrl = AppConfig.currentUserInfo.getImgpath();
                imageLoader.displayImage(headUrl, office_headlogo, options);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Feature rows use the status last stored in AppConfig.currentUserInfo, so their result
        // depends on whether a fetch has finished since the status changed.
        switch (v.getId()) {
            case R.id.layout_my_count_application:
                Intent intent_count = new Intent(Activity_Office.this, WebActivity.class);
                // The fromTag numbers are passed to WebActivity as given; this row has no status
                // check.
                intent_count.putExtra("fromTag", 9046);
                // For userid "u1", school_id "s2" and token "t", the URL is the HTML host +
                // "myschool/schoolStatisticalTypeList.html?userid=u1&school_id=s2&token=t". The
                // values are concatenated without encoding.
                String home_my_url = AppConfig.URLs.getHtmlHost() + "myschool/" + "schoolStatisticalTypeList.html?userid=" + userid + "&school_id=" + school_id + "&token=" + token;
                intent_count.putExtra("url", home_my_url);
                startActivitysFromRight(intent_count);
                break;
            case R.id.layout_about:
                Intent aboutintent = new Intent(Activity_Office.this, Activity_About.class);
                startActivitysFromRight(aboutintent);
                break;
            case R.id.layout_my_set:
                Intent setintent = new Intent(Activity_Office.this, Activity_Instructor_Set.class);
                startActivitysFromRight(setintent);
                break;
            case R.id.layout_office_userinfo:
                // Status "0" or "3" opens identification and any other status opens the info page.
                if ("0".equals(AppConfig.currentUserInfo.getSTATUS()) ||
                        "3".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    Intent identificationIntent = new Intent(Activity_Office.this, Activity_Identification.class);
                    startActivitysFromRight(identificationIntent);
                } else {
                    Intent intent_info = new Intent(Activity_Office.this, Activity_Instructor_Info.class);
                    startActivitysFromRight(intent_info);
                }
                break;
            case R.id.layout_office_notice:
                // Notice, write, lesson, call-name and leave-approval rows all need status "1";
                // any other status, null included, shows the same unapproved toast.
                if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    Intent intent_notice = new Intent(Activity_Office.this, Activity_Send_Notice.class);
                    startActivitysFromRight(intent_notice);
                } else {
                    Toast.makeText(Activity_Office.this, "该教师没有通过审核 ,不能使用该功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_office_write:
                if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    Intent intent_write = new Intent(Activity_Office.this, Activity_Write.class);
                    // Passes the string "office" as fromTag, whereas the web rows pass an int
                    // under the same key.
                    intent_write.putExtra("fromTag", "office");
                    startActivitysFromRight(intent_write);
                } else {
                    Toast.makeText(Activity_Office.this, "该教师没有通过审核 ,不能使用该功能！", Toast.LENGTH_SHORT).show();
                }
                break;

            //课表
            case R.id.layout_office_lesson:
                if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    // Only the literal school id "2" opens Activity_Look_Lesson; every other
                    // school id, including an empty one, opens Activity_Building.
                    if ("2".equals(school_id)) {
                        Intent intent_lesson = new Intent(Activity_Office.this, Activity_Look_Lesson.class);
                        startActivitysFromRight(intent_lesson);
                    } else {
                        Intent buildingIntent = new Intent(Activity_Office.this, Activity_Building.class);
                        startActivitysFromRight(buildingIntent);
                    }
                } else {
                    Toast.makeText(Activity_Office.this, "该教师没有通过审核 ,不能使用该功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_office_callname:
                if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    Intent intent_callname = new Intent(Activity_Office.this, Activity_office_callname.class);
                    startActivitysFromRight(intent_callname);
                } else {
                    Toast.makeText(Activity_Office.this, "该教师没有通过审核 ,不能使用该功能！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.layout_myleave_approval:
                if ("1".equals(AppConfig.currentUserInfo.getSTATUS())) {
                    Intent intent = new Intent(Activity_Office.this, WebActivity.class);
                    // No URL extra is set here, unlike the statistics row, so WebActivity gets
                    // only the fromTag.
                    intent.putExtra("fromTag", 9040);
                    startActivitysFromRight(intent);
                } else {
                    Toast.makeText(Activity_Office.this, "该教师没有通过审核 ,不能使用该功能！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The local variable has the same name as the TokenReqInfo type; after this line the name
     * refers to the instance, which is why the setters are called on it.
     */
    private void TokenReqInfoReqData() {
        TokenReqInfo TokenReqInfo = new TokenReqInfo();
        TokenReqInfo.setSCHOOL_ID(school_id);
        TokenReqInfo.setUSER_ID(userid);
        TokenReqInfo.setTOKEN(token);
        Gson gson = new Gson();
        // Overwrites Token_list on each call, so every resume sends the values held in the fields
        // at that moment.
        Token_list = gson.toJson(TokenReqInfo);
    }

    /**
     * Declared without a result type in use: doInBackground returns null and onPostExecute reads
     * the UserInfoList field instead.
     */
    private class UserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // The result goes into the outer field, not the task's return value; a new task is
            // created on each resume, so overlapping fetches can each write this field.
            UserInfoList = webutil.GetUserInfoList(userid, Token_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog only if one exists and is showing.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            // Network availability is checked after the request has finished; with no network, the
            // toast is shown and the list is ignored, even if it is non-null.
            if (!NetUtil.isNetworkAvailable(Activity_Office.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only a non-null list updates the screen, and element 0 is taken as the current user,
            // so the list must not be empty. A null list leaves the previous header and shared
            // user unchanged.
            if (UserInfoList != null) {
                AppConfig.currentUserInfo = UserInfoList.get(0);
                initData(UserInfoList.get(0));
            }
        }

    }
}
