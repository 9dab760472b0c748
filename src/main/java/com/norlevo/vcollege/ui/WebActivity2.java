/*
 * Hosts an X5 web page named by the intent's "url" extra and connects it to native screens.
 * onCreate reads the intent extras and the stored user values, builds the views through initView
 * and initData, loads the page, and logs an analytics event chosen by configid. The page calls
 * native code through an object registered as "kill", whose methods open other activities, return
 * stored strings, set the title or start the grade-password check. That check runs in a fixed
 * order: checkPasswordExists shows a dialog, initRegReqData writes the request JSON into a field,
 * and CheckPwdExistTask sends it off the main thread and opens the password screen with a flag
 * taken from the reply.
 */
package com.norlevo.vcollege.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.CheckGradesPwdExistReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.college.Activity_Grades_Password;
import com.norlevo.vcollege.ui.my.Activity_Leave;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.x5.WebViewJavaScriptFunction;
import com.norlevo.vcollege.x5.X5WebView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 介绍：通用的WebView
 *
 */
public class WebActivity2 extends BaseActivity implements View.OnClickListener {
    private View title;
    private ImageButton bt_back, bt_common;
    private X5WebView webview;
    private static ProgressDialog pd;
    private String webTitle = "";
    private String webId = "";
    private String webMethod = "";
    private String MsgType = "";
    private TextView tv_title, tv_playground_show;
    private WebUtil webutil;
    /**
     * Raw reply of the password-existence request, written by CheckPwdExistTask.doInBackground and
     * read in onPostExecute; only the exact string "1" counts as an existing password.
     */
    private String checkPwdExist_result;
    /**
     * Request JSON built by initRegReqData; it must be set before CheckPwdExistTask runs, which
     * checkPasswordExists ensures by building it before execute.
     */
    private String check_grades_pwd_exist_list;
    private Context mContext;
    private ProgressDialog progressDialog;
    private WebChromeClient m_chromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

        }
    };

    /**
     * Read from the "fromTag" extra, 0 when absent; the value 9030 makes finishThisWebAct finish
     * directly and is the only value for which backHome acts.
     */
    private int fromTag;

    private String sendAddImFriendId;

    private static final int REQUESTCODE_PICK = 0x0366;

    private String fileUrl;
    private String localurlpath;

    private String resultStr = "";
    /**
     * These start from SharedPreferences "user" in onCreate, and onActivityResult may overwrite
     * userid, school_id and token.
     */
    private String userid = "";
    private String school_id = "";
    private String token = "";
    private String role = "";
    private String surl = "";
    private String classstr = "";
    private View view = null;
    /**
     * Handed unchanged to the page by getXXB and getFX; null when the intent lacks the extras.
     */
    private String dzhxxb = "";
    private String dzhfx = "";
    private String configid = "";
    /**
     * Created in onDestroy so that a worker thread can post the delayed WebView teardown back to
     * the main thread.
     */
    Handler handler1 = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surl = getIntent().getStringExtra("url");
        fromTag = getIntent().getIntExtra("fromTag", 0);
        classstr = getIntent().getStringExtra("classs");
        dzhxxb = getIntent().getStringExtra("dzhxxb");
        dzhfx = getIntent().getStringExtra("dzhfx");
        configid = getIntent().getStringExtra("configid");

        SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // A stored value wins over the in-memory user; the in-memory value is only the default
        // when the key is missing.
        userid = sharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id = sharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = sharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
        role = sharedPreferences.getString("role", AppConfig.currentUserInfo.getRole());

        webutil = new WebUtil();
        setContentView(R.layout.activity_web2);
        mContext = this;

            // The title bar starts hidden, but initView shows it again when surl has no header
            // marker.
            view = findViewById(R.id.title);
            view.setVisibility(View.GONE);

        initView();
        initData();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        SysApplication.getInstance().addActivity(this);
        webview.loadUrl(surl);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(WebActivity2.this, WebActivity.class);
                i.putExtra("url", url);
                if (url.indexOf("floor") > -1) {
                    i.putExtra("fromTag", 9044);
                } else {
                    i.putExtra("fromTag", 9035);
                }
                startActivity(i);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        //配置id为3时记为“直通校园”(college)事件，否则记为cm_mzone事件
        if (configid != null && configid.equals("3")) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "college");
            map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
            MobclickAgent.onEvent(this, "college", map);//参数二为自定义消息名称，参数三为上面的Map
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "cm_mzone");
            map.put("school_id", AppConfig.currentUserInfo.getSchool_id());
            MobclickAgent.onEvent(this, "cm_mzone", map);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("vcollege");  //统计页面
        // Resume and pause are forwarded so the X5 view stops and restarts its page work along
        // with the activity.
        webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    private void initView() {
        title = findViewById(R.id.title);

        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        bt_common = (ImageButton) findViewById(R.id.btn_common);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
        webview = (X5WebView) findViewById(R.id.webview);
        bt_back.setVisibility(View.GONE);

        try {
            // A URL containing "hasheader" or "hasHeader" brings its own header, so the native
            // title bar is hidden. When surl is null, indexOf throws, the catch swallows it, and
            // the bar stays hidden as set in onCreate.
            if (surl.indexOf("hasheader") > -1 || surl.indexOf("hasHeader") > -1) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        bt_back.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initData() {
        // JavaScript must be enabled for the "kill" bridge and for the javascript: calls made
        // later.
        webview.getSettings().setJavaScriptEnabled(true);
        try{
            webview.getSettings().setDomStorageEnabled(true);
        }catch(Exception e){

        }

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);

        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String str_title) {
                super.onReceivedTitle(view, str_title);
                tv_title.setText(str_title);
            }
        };

        webview.setWebChromeClient(wvcc);

        //webview与js交互代码
        webview.addJavascriptInterface(new WebViewJavaScriptFunction() {

            // The page calls these as kill.name(...). Bridge calls do not arrive on the UI thread,
            // so the methods that touch views or toasts go through runOnUiThread.
            @Override
            public void onJsFunctionCalled(String tag) {
            }

            @JavascriptInterface
            public void closeCurrentWindow() {
            }

            @JavascriptInterface
            public void finishThisWebAct() {
                WebActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(mContext, "提交成功！", Toast.LENGTH_SHORT).show();
                        if (fromTag == 9030) {
                            finish();
                        } else {
                            onBackPressed();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void resubmitLeave(String id) {
                Intent intent = new Intent(WebActivity2.this, Activity_Leave.class);
                intent.putExtra("userid", id);
                startActivity(intent);
            }

            @JavascriptInterface
            public void backHome() {
                if (fromTag == 9030) {
                    if (classstr != null && classstr.equals("Activity_Login")) {
                        startActivity(new Intent(WebActivity2.this, Activity_Login.class));
                    } else {
                        startActivity(new Intent(WebActivity2.this, Activity_Perfect_Personal_Data.class));
                    }
                    finish();
                }
            }

            @JavascriptInterface
            public void openGreenTempl(String id, String step, String userid, String school_id, String token) {
                Intent i = new Intent(WebActivity2.this, WebShow_GreenLoard.class);
                i.putExtra("id", id);
                i.putExtra("no", step);
                i.putExtra("userid", userid);
                i.putExtra("school_id", school_id);
                i.putExtra("token", token);
                startActivityForResult(i, 300);
            }

            @JavascriptInterface
            public String getXXB() {
                return dzhxxb;
            }

            @JavascriptInterface
            public String getFX() {
                return dzhfx;
            }

            @JavascriptInterface
            public void getTitle(final String title) {
                WebActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {
                        tv_title.setText(title);
                    }
                });
            }

            @JavascriptInterface
            public void getURL(String url) {
                Intent i = new Intent(WebActivity2.this, WebActivity.class);
                i.putExtra("url", url);
                i.putExtra("fromTag", 9035);
                startActivity(i);
            }

            @JavascriptInterface
            public void getAchievement() {
                WebActivity2.this.runOnUiThread(new Runnable() {
                    public void run() {

                if (AppConfig.currentUserInfo.getNumber() == null || AppConfig.currentUserInfo.getNumber().equals("")) {
                    Toast.makeText(getApplicationContext(), "该用户没有学号,不能使用该功能!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!Configuration.isChinaMobile) {
                    Toast.makeText(getApplicationContext(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkPasswordExists();
                    }
                });
            }

            @JavascriptInterface
            public void getURL_book(String url) {
                Intent i = new Intent(WebActivity2.this, WebActivity.class);
                i.putExtra("url", url);
                i.putExtra("fromTag", 9044);
                startActivity(i);
            }

            @JavascriptInterface
            public void finishAct() {
                finish();
            }
        }, "kill");
    }


    @Override
    public void onBackPressed() {
        // Page history is used up first; only at its start does the activity close, with finish
        // and a slide-to-the-right animation.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 300) {
            userid = data.getExtras().getString("userid");
            school_id = data.getExtras().getString("school_id");
            token = data.getExtras().getString("token");

            webview.loadUrl(AppConfig.URLs.getHtmlHost() + "carSchool/greenProcess.html?userid=" + userid + "&school_id=" + school_id + "&token=" + token);
        }
    }

    public void getCurrentUserInfo() {
        // The current user is serialised to JSON and passed to the page's returnUserData inside
        // single quotes, so the call only parses when that JSON holds no single quote or line
        // break.
        Gson gson = new Gson();
        String current_userinfo_list = gson.toJson(AppConfig.currentUserInfo);
        webview.loadUrl("javascript:returnUserData('" + current_userinfo_list + "')");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imbt_back:
                onBackPressed();
                break;
        }
    }

    //数字校园中校务系统点击成绩查询获取密码查询
    private void checkPasswordExists() {
        // The progress dialog can be cancelled by the user; onPostExecute dismisses it if it is
        // still showing.
        CheckPwdExistTask mCheckPwdExistTask = new CheckPwdExistTask();
        progressDialog = ProgressDialog.show(WebActivity2.this.mContext, "", "检测···", true, true);
        initRegReqData();
        mCheckPwdExistTask.execute();
    }

    //成绩查询密码检测的请求数据封装
    private void initRegReqData() {
        CheckGradesPwdExistReqInfo checkGradesPwdExistReqInfo = new CheckGradesPwdExistReqInfo();

        // When the in-memory school id is null or empty, the stored "schoolid" is used, with "2"
        // as the default when that key is absent.
        if (AppConfig.currentUserInfo.getSchool_id() != null && !"".equals(AppConfig.currentUserInfo.getSchool_id())) {
            checkGradesPwdExistReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            String schoolid = sharedPreferences.getString("schoolid", "2");
            checkGradesPwdExistReqInfo.setSCHOOL_ID(schoolid);
        }
        // When the in-memory user id is null or empty, the stored "userid" is used, with that same
        // in-memory id as the default.
        if (AppConfig.currentUserInfo.getId() != null && !"".equals(AppConfig.currentUserInfo.getId())) {
            checkGradesPwdExistReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
            String userid = sharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
            checkGradesPwdExistReqInfo.setUSER_ID(userid);
        }
        // The number is copied without a check here, because getAchievement has already rejected a
        // null or empty one. The token is this activity's field, which onActivityResult may have
        // replaced.
        checkGradesPwdExistReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
        checkGradesPwdExistReqInfo.setTOKEN(token);

        Gson gson = new Gson();
        check_grades_pwd_exist_list = gson.toJson(checkGradesPwdExistReqInfo);
    }

    //数字校园中校务系统点击成绩查询获取密码查询
    private class CheckPwdExistTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // The reply travels through the shared field, not through the return value, which is
            // always null.
            checkPwdExist_result = webutil.CheckGradesPwdExist(check_grades_pwd_exist_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog, then opens the password screen only if the network is
            // available at this moment. A reply of "1" sets gradesTag to true; any other reply,
            // null included, sets it to false.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Intent mygradsintent = new Intent(mContext, Activity_Grades_Password.class);
            boolean flag = NetUtil.isNetworkAvailable(mContext);
            if (!flag) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
            } else {
                if ("1".equals(checkPwdExist_result)) {
                    mygradsintent.putExtra("gradesTag", true);
                    startActivitysFromRight(mygradsintent);
                } else {
                    mygradsintent.putExtra("gradesTag", false);
                    startActivitysFromRight(mygradsintent);
                }
            }
        }
    }

    //释放WebView
    @Override
    protected void onDestroy() {
        // Teardown is delayed. A worker thread sleeps for the zoom-controls timeout and then sends
        // message 0 to handler1, which was created on the main thread, so the view is hidden and
        // destroyed there.
        super.onDestroy();
        if (webview != null) {
            try {
                handler1 = new Handler(new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                webview.getSettings().setBuiltInZoomControls(true);
                                webview.setVisibility(View.GONE);
                                webview.destroy();

                                break;
                        }
                        return false;
                    }
                });
                new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(ViewConfiguration
                                    .getZoomControlsTimeout());
                            handler1.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } catch (Exception e) {

            }
        }
    }

}
