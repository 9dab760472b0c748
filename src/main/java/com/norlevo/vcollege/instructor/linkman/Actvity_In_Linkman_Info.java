/*
 * Shows one contact's profile, the student's own details plus father and mother, fetched from the
 * server, and lets the instructor call or text any of the three numbers after a confirmation
 * dialog, or open the student's grades or talk records. onCreate reads the contact's userid from
 * the launching intent and the school id and token from the "user" preferences. Each onResume
 * serializes these into the Token_list JSON and starts a UserInfoTask, whose result fills the
 * views through initData. The call and SMS handlers read numbers back from the displayed
 * TextViews, and str_number carries the chosen number into the dialog callbacks.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.norlevo.vcollege.instructor.office.Activity_Write;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.college.Activity_Mygrades;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 联系人信息
 */
public class Actvity_In_Linkman_Info extends BaseActivity implements
        View.OnClickListener {
    /**
     * Created in onCreate and used from the background thread of UserInfoTask to fetch the contact
     * list.
     */
    private WebUtil webutil;
    /**
     * Written by doInBackground and read in onPostExecute on the UI thread; only its first entry
     * is displayed.
     */
    private List<UserInfo> UserInfoList;
    private ImageButton bt_back;
    private ImageView iv_inlinkman_msg, iv_inlinkman_call, iv_father_msg,
            iv_father_call, iv_mother_msg, iv_mother_call;
    private TextView tv_title, tv_inlinkman_name, tv_inlinkman_phone,
            tv_inlinkman_dorm, tv_inlinkman_weixin, tv_inlinkman_qqnum,
            tv_inlinkman_familylocal, tv_inlinkman_classname,
            tv_inlinkman_student_num, tv_inlinkman_idcard, tv_father_name, tv_father_mobile,
            tv_father_workspace, tv_mother_name, tv_mother_mobile,
            tv_mother_workspace;
    private RelativeLayout layout_inlinkman_talk_history;// 谈话记录
    private RelativeLayout layout_inlinkman_student_grades;// 学生成绩
    /**
     * Number the dialog buttons dial or text; it is read when the positive button is clicked, so
     * whichever handler set it last decides the target.
     */
    private String str_number;
    private CircleImg inlinkman_headlogo;// 头像logo
    /**
     * Id of the contact being shown, from the "userid" intent extra; it goes into the request
     * JSON, the GetUserInfoList call and the talk-history screen's "studentId" extra.
     */
    private String userid;
    /**
     * Replaced in onCreate by the stored value or the current user's school id.
     */
    private String school_id = "";
    private String token = "";
    /**
     * Assigned in initData, so it is only set once server data has arrived.
     */
    protected ImageLoader imageLoader;
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    private ProgressDialog progressDialog;// 进度等待加载框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inlinkman_info);
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        SharedPreferences userSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // A stored "schoolid" or "token" preference wins; the AppConfig.currentUserInfo value is
        // used only when the key is absent from the "user" file.
        school_id = userSharedPreferences.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
        webutil = new WebUtil();
        SysApplication.getInstance().addActivity(this);
        // initView runs here once, while data loading waits for onResume.
        initView();
    }

    @Override
    protected void onResume() {
        // Loading from onResume refetches the contact every time the screen returns from a call,
        // SMS, grades or talk-record screen.
        super.onResume();
        MobclickAgent.onPageStart("vcollege");
        queryUserInfo(); // 网络获取UserInfo
    }

    /**
     * @FunctionName: queryUserInfo
     * @FunctionDescription: 已登录的情况下，查询获取用户信息
     */
    private void queryUserInfo(){
        //封装json信息
        TokenReqInfoReqData();
        // Token_list must be built before the task starts, because doInBackground sends it; a
        // fresh task is made each time since an AsyncTask instance can execute only once.
        UserInfoTask userinfoTask = new UserInfoTask();
        userinfoTask.execute();
    }

    /**
     * @FunctionName: initView
     * @FunctionDescription:初始化view
     */
    private void initView() {
        // Binds every view field; onClick and initData both assume these lookups already happened.
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        inlinkman_headlogo = (CircleImg) findViewById(R.id.inlinkman_headlogo); // 头像
        tv_inlinkman_name = (TextView) findViewById(R.id.tv_inlinkman_name); // 姓名
        tv_inlinkman_classname = (TextView) findViewById(R.id.tv_inlinkman_classname); // 班级名称
        tv_inlinkman_weixin = (TextView) findViewById(R.id.tv_inlinkman_weixin);
        tv_inlinkman_qqnum = (TextView) findViewById(R.id.tv_inlinkman_qqnum);
        tv_inlinkman_familylocal = (TextView) findViewById(R.id.tv_inlinkman_familylocal);
        tv_inlinkman_phone = (TextView) findViewById(R.id.tv_inlinkman_phone);// 手机
        tv_inlinkman_student_num = (TextView) findViewById(R.id.tv_inlinkman_student_num); // 学号
        tv_inlinkman_idcard = (TextView) findViewById(R.id.tv_inlinkman_idcard); // 身份证
        tv_inlinkman_dorm = (TextView) findViewById(R.id.tv_inlinkman_dorm); // 寝室名称
        tv_father_name = (TextView) findViewById(R.id.tv_father_name); // 父亲姓名
        tv_father_workspace = (TextView) findViewById(R.id.tv_father_workspace); // 工作单位
        tv_mother_name = (TextView) findViewById(R.id.tv_mother_name); // 母亲姓名
        tv_mother_workspace = (TextView) findViewById(R.id.tv_mother_workspace); // 工作单位
        tv_father_mobile = (TextView) findViewById(R.id.tv_father_mobile);// 父亲手机
        tv_mother_mobile = (TextView) findViewById(R.id.tv_mother_mobile);// 母亲手机
        iv_inlinkman_msg = (ImageView) findViewById(R.id.iv_inlinkman_msg);
        iv_inlinkman_call = (ImageView) findViewById(R.id.iv_inlinkman_call);
        iv_father_msg = (ImageView) findViewById(R.id.iv_father_msg);
        iv_father_call = (ImageView) findViewById(R.id.iv_father_call);
        iv_mother_msg = (ImageView) findViewById(R.id.iv_mother_msg);
        iv_mother_call = (ImageView) findViewById(R.id.iv_mother_call);
        layout_inlinkman_student_grades = (RelativeLayout) findViewById(R.id.layout_inlinkman_student_grades); // 学生成绩
        layout_inlinkman_talk_history = (RelativeLayout) findViewById(R.id.layout_inlinkman_talk_history);//谈话记录

        // The back button and all six call/SMS icons plus the two row layouts are routed to this
        // activity's onClick.
        bt_back.setVisibility(View.VISIBLE);
                bt_back.setOnClickListener(this);
                iv_inlinkman_msg.setOnClickListener(this);
                iv_inlinkman_call.setOnClickListener(this);
                iv_father_msg.setOnClickListener(this);
                iv_father_call.setOnClickListener(this);
                iv_mother_msg.setOnClickListener(this);
                iv_mother_call.setOnClickListener(this);
                layout_inlinkman_student_grades.setOnClickListener(this);
                layout_inlinkman_talk_history.setOnClickListener(this);
        tv_title.setText(R.string.inmenu_linkman_info); // 标题
    }

    /**
     * @FunctionName: initData
     * @FunctionDescription: 填充数据
     */
    private void initData(UserInfo userinfo) {
        // Each field falls back to "" when null, so a value shown after an earlier resume is
        // cleared rather than left stale; an empty phone field later makes checkMobile reject the
        // call or SMS button.
        if (userinfo.getRealname() != null) { // 姓名
            tv_inlinkman_name.setText(userinfo.getRealname());
        } else {
            tv_inlinkman_name.setText("");
        }
        if (userinfo.getMobile() != null) { // 电话
            tv_inlinkman_phone.setText(userinfo.getMobile());
        } else {
            tv_inlinkman_phone.setText("");
        }
        if (userinfo.getClassname() != null) { // 班级
            tv_inlinkman_classname.setText(userinfo.getClassname());
        } else {
            tv_inlinkman_classname.setText("");
        }
        if (userinfo.getNumber() != null) { // 学号
            tv_inlinkman_student_num.setText(userinfo.getNumber());
        } else {
            tv_inlinkman_student_num.setText("");
        }
        if (userinfo.getIdcard() != null) { // 身份证
            tv_inlinkman_idcard.setText(userinfo.getIdcard());
        } else {
            tv_inlinkman_idcard.setText("");
        }
        if (userinfo.getDormitory_number() != null) { // 宿舍
            tv_inlinkman_dorm.setText(userinfo.getDormitory_number());
        } else {
            tv_inlinkman_dorm.setText("");
        }
        if (userinfo.getWeixin() != null) { // 微信
            tv_inlinkman_weixin.setText(userinfo.getWeixin());
        } else {
            tv_inlinkman_weixin.setText("");
        }
        if (userinfo.getQq() != null) { // QQ
            tv_inlinkman_qqnum.setText(userinfo.getQq());
        } else {
            tv_inlinkman_qqnum.setText("");
        }
        if (userinfo.getAddress() != null) { // 家庭住址
            tv_inlinkman_familylocal.setText(userinfo.getAddress());
        } else {
            tv_inlinkman_familylocal.setText("");
        }
        if (userinfo.getFather_name() != null) { // 父亲姓名
            tv_father_name.setText(userinfo.getFather_name());
        } else {
            tv_father_name.setText("");
        }
        if (userinfo.getFather_contact() != null) { // 父亲手机
            tv_father_mobile.setText(userinfo.getFather_contact());
        } else {
            tv_father_mobile.setText("");
        }
        if (userinfo.getFather_work() != null) { // 父亲工作
            tv_father_workspace.setText(userinfo.getFather_work());
        } else {
            tv_father_workspace.setText("");
        }
        if (userinfo.getMother_name() != null) { // 母亲姓名
            tv_mother_name.setText(userinfo.getMother_name());
        } else {
            tv_mother_name.setText("");
        }
        if (userinfo.getMother_contact() != null) { // 母亲手机
            tv_mother_mobile.setText(userinfo.getMother_contact());
        } else {
            tv_mother_mobile.setText("");
        }
        if (userinfo.getMother_work() != null) { // 母亲工作
            tv_mother_workspace.setText(userinfo.getMother_work());
        } else {
            tv_mother_workspace.setText("");
        }

        // The loader singleton is fetched and given a default configuration before displayImage is
        // called.
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // 设置头像
        if (!("".equals(userinfo.getImgpath()))
                && userinfo.getImgpath() != null) {
            // Only a non-null, non-empty imgpath is passed as the image URL for asynchronous
            // loading; "".equals(null) is false, so the null case reaches the second test and
            // falls to the default head drawable.
            String headUrl = userinfo.getImgpath();
            imageLoader.displayImage(headUrl, inlinkman_headlogo, options);
        } else {
            inlinkman_headlogo.setImageResource(R.drawable.ic_head); // 默认头像
        }
    }

    @Override
    public void onClick(View v) {
        // The phone numbers come from the TextViews' current text, not from UserInfoList, so
        // before initData runs they hold whatever the layout shows.
        switch (v.getId()) {
            case R.id.iv_inlinkman_msg: // 发短信
                // Trimming means a field holding only spaces counts as empty, and the "no phone
                // number" toast is shown instead.
                String studentPhone_msg = tv_inlinkman_phone.getText().toString().trim();
                if (checkMobile(studentPhone_msg)) {
                    // str_number is set here because alertMsgDia takes no argument and reads the
                    // field.
                    str_number = studentPhone_msg;
                    alertMsgDia();
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_inlinkman_call: // 打电话
                String studentPhone_call = tv_inlinkman_phone.getText().toString().trim();
                if (checkMobile(studentPhone_call)) {
                    // alertDia receives the number and stores it in str_number itself.
                    alertDia(studentPhone_call);
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_father_msg: // 发短信
                String fatherPhone_msg = tv_father_mobile.getText().toString().trim();
                if (checkMobile(fatherPhone_msg)) {
                    str_number = fatherPhone_msg;
                    alertMsgDia();
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_father_call: // 打电话
                String fatherPhone_call = tv_father_mobile.getText().toString().trim();
                if (checkMobile(fatherPhone_call)) {
                    alertDia(fatherPhone_call);
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_mother_msg: // 发短信
                String motherPhone_msg = tv_mother_mobile.getText().toString().trim();
                if (checkMobile(motherPhone_msg)) {
                    str_number = motherPhone_msg;
                    alertMsgDia();
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_mother_call: // 打电话
                String motherPhone_call = tv_mother_mobile.getText().toString().trim();
                if (checkMobile(motherPhone_call)) {
                    alertDia(motherPhone_call);
                } else {
                    Toast.makeText(getApplicationContext(), "无手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_inlinkman_student_grades:
                //学生成绩
                Intent grades_intent = new Intent(this, Activity_Mygrades.class);
                // The grades screen is told it was opened by a teacher and given the displayed
                // student number, "" if the server sent none.
                grades_intent.putExtra("fromTag", "teacher");
                grades_intent.putExtra("studentnum",tv_inlinkman_student_num.getText().toString().trim());
                startActivitysFromRight(grades_intent);
                break;
            case R.id.layout_inlinkman_talk_history:
                //谈话记录
                Intent intent = new Intent(this, Activity_Write.class);
                intent.putExtra("fromTag", "linkmaninfo");
                // Talk history is keyed by the contact's userid from the intent rather than any
                // displayed field.
                intent.putExtra("studentId", userid);
                startActivitysFromRight(intent);
                break;
            case R.id.imbt_back: // 返回
                // The exit transition helper is called first, then finish closes this screen.
                finishActivityFromRight();
                finish();
                break;
        }
    }

    /**
     * 检验手机号
     */
    private boolean checkMobile(String phoneMum) {
        // Only emptiness is checked, not the number's format: null gives false because the second
        // test fails, "" gives false, and "abc" gives true.
        if (!"".equals(phoneMum) && phoneMum != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 拨打电话对话框
     *
     * @param number
     */
    private void alertDia(final String number) {
        // Stores the number in the shared field that the positive-button callback reads when it
        // fires.
        str_number = number;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With setCancelable(false) the dialog closes only through its two buttons, never by back
        // or an outside tap.
        builder.setMessage("确定拨打?")
                .setCancelable(false)
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_CALL places the call directly, without first showing the
                                // dialer, which requires the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + str_number));
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                }).show();
        builder.create();
    }


    /**
     * 发送短信对话框
     */
    private void alertMsgDia() {
        // Depends on the caller having set str_number first, since the callback builds the URI
        // from that field.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认发送短信?")
                .setCancelable(false)
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_SENDTO with an "smsto:" URI opens a messaging app
                                // addressed to that number, where the user writes and sends the
                                // text.
                                Intent intent = new Intent(Intent.ACTION_SENDTO,
                                        Uri.parse("smsto:" + str_number));
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                }).show();
        builder.create();
    }
    /**
     * 绑定用户方法中的token
     */
    private String Token_list ="";
    /**
     * Packs the school id, the viewed contact's userid and the token into a TokenReqInfo and
     * serializes it with Gson; the JSON key names come from TokenReqInfo's own fields.
     */
    private void TokenReqInfoReqData(){
        TokenReqInfo TokenReqInfo1 = new TokenReqInfo();
        TokenReqInfo1.setSCHOOL_ID(school_id);
        TokenReqInfo1.setUSER_ID(userid);
        TokenReqInfo1.setTOKEN(token);
        Gson gson=new Gson();
        Token_list=gson.toJson(TokenReqInfo1);
    }

	/*
	 * 获取联系人信息
	 */

    private class UserInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The network call runs off the UI thread; the result is kept in the field and the
            // returned null is ignored.
            UserInfoList = webutil.GetUserInfoList(userid,Token_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so touching the views here and in initData is allowed.
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Connectivity is checked after the request has finished: with no network only a toast
            // appears, and the screen keeps whatever it showed before.
            if (!NetUtil.isNetworkAvailable(Actvity_In_Linkman_Info.this)) {// 无网络
                Toast.makeText(getApplicationContext(), "无网络！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A null list leaves the views unchanged; otherwise the first entry fills every
                // field and the avatar.
                if (UserInfoList != null) {
                    // 初始化页面(当前用户仍是教师本人)
                    initData(UserInfoList.get(0));
                }
            }
        }
    }
}
