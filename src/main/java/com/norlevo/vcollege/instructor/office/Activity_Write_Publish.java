/*
 * Collects a title, content, a clock time and an optional cropped image in a form, and sends them
 * to the server as one JSON record: a new entry, or an update to an existing one when the
 * launching intent carries "writeInfo". Publishing first passes checkLogMsg. It then goes either
 * straight to upload_LogInfomation, or first through upLogImgRunnable, which posts the image on a
 * worker thread and signals the main-thread handler. The handler stores the returned file URL and
 * then calls upload_LogInfomation, which builds the JSON with initReqData and runs LogInfoTask;
 * the task's result decides whether the screen returns to Activity_Write. Fields such as
 * localurlpath, logImgUrl, final_resultStr, send_loginfo_list and writeId carry state between
 * these steps, so their order matters.
 */
package com.norlevo.vcollege.instructor.office;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.NumericWheelAdapter;
import com.norlevo.vcollege.bean.LogReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.utils.base64.BASE64Encoder;
import com.norlevo.widget.OnWheelScrollListener;
import com.norlevo.widget.SelectPicPopupWindow;
import com.norlevo.widget.WheelView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the form views, the time picker popup, the image chooser popup and a modal
 * progress Dialog. Clicks on the header buttons, the time row and the add-image view all go
 * through its onClick.
 */
public class Activity_Write_Publish extends BaseActivity implements View.OnClickListener {
    
        /**
         * Raw server reply from the latest LogInfoTask run; for a new record only "0" counts as
         * success.
         */
        private String result;
        private WebUtil webutil;
// 手机末尾的用户编号
    private String userid;
    /**
     * Date part of the record, "year-month-day" without zero padding (for example "...-3-5"). It
     * is put in front of the picker's clock text to form TIME, and it is passed back to
     * Activity_Write when leaving.
     */
    private String time;
    /**
     * Set only by showResizeImage. A non-empty value makes publishLog upload the image before the
     * record, and it also lets checkLogMsg accept empty content.
     */
    private String localurlpath;// 选择图片后的本地路径
    private String imageDataString = "";
    private Context mContext;
    private ImageButton bt_back;// 返回上一层
    private TextView tv_title;// 页面显示标题
    private TextView tv_playground_show;// 右上角发布文本
    private ImageButton btn_common;// 右上角通用按钮 发布图标
    private EditText ed_write_title;
    private EditText ed_write_publish;
    private TextView tv_write_publish_date;
    private ImageView iv_write_publish_img_show;
    private ImageView iv_write_publish_img_add;
    // 客户端将要上传到服务器的图片路径
    private String imgUrl = "";
    // 客户端上传到服务器文件时，服务器所反馈的路径
    private String logImgUrl = "";
    //上传时候的结果（含有图片url）
    private String resultStr="";
    //去掉首尾字符之后的resultStr
    private String final_resultStr="";
    // 手机所在学校编号
    private String school_id = "";
    // 用户发放的权限
    private String token = "";
    //将要传送的教务日志信息(转成json)
    private  String send_loginfo_list;
    // 修改已有记录时(Activity_Update_Write 传入 "writeInfo")该记录的ID
    private String writeId;
    /**
     * Static progress dialog shown while the image upload runs; the handler dismisses it when the
     * upload thread reports back.
     */
    private static ProgressDialog pd;// 图片上传进度条
    private RelativeLayout layout_date_set;
    private PopupWindow menuWindow;
    /**
     * Validation code from initReqData: 0 means the JSON was built, 1 a missing title, 2 a missing
     * clock time, 3 missing content. upload_LogInfomation resets it to 0 before every attempt.
     */
    private int checksend=0;
    //设置时间和日期
    private LayoutInflater inflater = null;
    private WheelView year;
    private WheelView day;
    private WheelView hour;
    private WheelView minute;
    private WheelView month;
    public Dialog dialog;
    private static final String IMAGE_FILE_NAME = "write.jpg";
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;
    /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;
    /* 用来标识请求裁剪图片后的activity */
    private static final int RESIZE_REQUEST_CODE = 2;
    /* 弹出发布日记的picker */
    private SelectPicPopupWindow choicePicMenuWindow;
    private Bitmap bitmapPhoto;
    private ByteArrayOutputStream baos;
    // 刚才所选择到图片，临时存放该数据
    private String TempImageData;
    private Drawable drawable;
    private byte[] bt;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_publiesh);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // User id, school id and token come from the "user" preferences, falling back to the
        // values in AppConfig.currentUserInfo when a key is absent.
        SharedPreferences userSharedPreferences = getSharedPreferences("user",
                MODE_PRIVATE);
        //直接从本地取出所有用户信息
        userid =userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id= userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token=userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

        mContext=this;
        webutil=new WebUtil();
        //获取时间戳
        time = getIntent().getStringExtra("time");
        // Without a "time" extra the date defaults to today. Calendar.MONTH is zero-based, hence
        // the +1, so March gives "-3-".
        if (time==null){
            Calendar c = Calendar.getInstance();
            int curYear = c.get(Calendar.YEAR);
            int curMonth = c.get(Calendar.MONTH) + 1;/* 获取当前月份 */
            int curDate = c.get(Calendar.DAY_OF_MONTH);/* 获取当日期 */
            time=curYear+"-"+curMonth+"-"+curDate;
        }
        SysApplication.getInstance().addActivity(this);
        initView();
        initData();
        // Runs after initView because it writes into the title, content and clock views. A null
        // "writeInfo" leaves the form empty and writeId null, which later selects the create
        // request.
        initWriteInfo(getIntent().getStringExtra("writeInfo"));

    }

    /**
     * 修改记录：用 {ID, TITLE, CONTENT, TIME, IMAGE} 填入表单(也接受只含一条记录的数组)
     */
    private void initWriteInfo(String writeInfo) {
        if (writeInfo == null) {
            return;
        }
        try {
            // Input starting with "[" is read as an array, and only its first element is used. A
            // malformed string or an empty array throws JSONException, which is printed and leaves
            // the form unfilled.
            JSONObject record = writeInfo.trim().startsWith("[")
                    ? new org.json.JSONArray(writeInfo).getJSONObject(0) : new JSONObject(writeInfo);
            writeId = record.optString("ID");
            ed_write_title.setText(record.optString("TITLE"));
            ed_write_publish.setText(record.optString("CONTENT"));
            // Keeping the stored image URL means an edit without a new image resends the old URL
            // through initReqData.
            logImgUrl = record.optString("IMAGE");
            // For a TIME like "<date> 14:30", the date part replaces time and "14:30" goes to the
            // clock view. A missing TIME yields [""], so both steps are skipped.
            String[] dateTime = record.optString("TIME").split(" ");
            if (dateTime[0].length() > 0) {
                time = dateTime[0];
            }
            if (dateTime.length > 1) {
                tv_write_publish_date.setText(dateTime[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and registers this activity as the click listener for the back button, both
     * publish controls, the add-image view and the time row.
     */
    private void initView() {
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        btn_common = (ImageButton) findViewById(R.id.btn_common);
        tv_playground_show = (TextView) findViewById(R.id.tv_playground_show);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_write_publish_date = (TextView) findViewById(R.id.tv_write_publish_date);
        layout_date_set=(RelativeLayout) findViewById(R.id.layout_date_set);
        ed_write_title=(EditText) findViewById(R.id.ed_write_title);
        ed_write_publish=(EditText) findViewById(R.id.ed_write_publish);
        iv_write_publish_img_show=(ImageView) findViewById(R.id.iv_write_publish_img_show);
        iv_write_publish_img_add=(ImageView) findViewById(R.id.iv_write_publish_img_add);
        //显示返回键
        bt_back.setVisibility(View.VISIBLE);
        //显示发布键
        btn_common.setVisibility(View.VISIBLE);
        tv_playground_show.setVisibility(View.VISIBLE);

        //给控件事件
        bt_back.setOnClickListener(this);
        btn_common.setOnClickListener(this);
        tv_playground_show.setOnClickListener(this);
        iv_write_publish_img_add.setOnClickListener(this);
        layout_date_set.setOnClickListener(this);

    }
    /**
     * Sets the header title, and sets the send icon and text that publish the form.
     */
    private void initData(){
        tv_title.setText(R.string.write_publish);
        btn_common.setImageResource(R.drawable.ic_office_send_notice);
        tv_playground_show.setText(R.string.notice_send);
    }
    @Override
    public void onClick(View v) {
        // The publish icon and the publish text both call publishLog, so either one starts the
        // same flow.
        switch (v.getId()) {
        case R.id.layout_date_set:
            showPopwindow(getDataPick());
            break;
        case R.id.iv_write_publish_img_add:
            // 实例化SelectPicPopupWindow
            choicePicMenuWindow = new SelectPicPopupWindow(mContext,
                    itemsOnClick);
            // 显示窗口
            choicePicMenuWindow.showAtLocation(
                    (View) findViewById(R.id.layout_write_publish), Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            break;
        case R.id.imbt_back:
            // Back finishes this screen and reopens Activity_Write with fromTag "office" and the
            // same date, as finishAct does after a successful submit.
            finish();
            Intent i = new Intent(this, Activity_Write.class);
            i.putExtra("fromTag", "office");
            i.putExtra("time",time);
            startActivitysFromLeft(i);
            break;
        case R.id.btn_common:
            publishLog();
            break;
        case R.id.tv_playground_show:
            publishLog();
            break;
        }
    }
    /**
     * description:发布日记
     * 
     * @return void
     */
    private void publishLog() {
        // When the clock time is empty, or when neither content nor image is present, nothing
        // happens beyond the toast from checkLogMsg.
        if (checkLogMsg()) {
            if(localurlpath != null && !("".equals(localurlpath))){
                // The image endpoint is the AppConfig image host with the user id appended. The
                // worker thread reads imgUrl, so it must be set before the thread starts; the
                // handler continues with upload_LogInfomation once the server returns a file URL.
                imgUrl =AppConfig.URLs.getLogImgHost() + userid;
                pd = ProgressDialog.show(mContext, null, "正在上传，请稍候...");
                new Thread(upLogImgRunnable).start();
            }else{
            // 上传日志信息
                upload_LogInfomation();
            }
        }
    }
    
    /**
     * Shows the modal dialog first, so every path must close it: the else branch here, or
     * LogInfoTask.onPostExecute.
     */
    private void upload_LogInfomation()  {
        showCommonDialog();
        LogInfoTask logInfoTask=new LogInfoTask();
        // Must run before execute: doInBackground reads send_loginfo_list. When title, time or
        // content is empty, this sets checksend and shows a toast, and nothing is sent.
        checksend = 0;
        initReqData();
        if (checksend == 0) {
            logInfoTask.execute();
        } else {
            cancleCommonDialog();
        }

    }
    /**
     * @Description: 初始化提交数据
     *
     * @return void
     *
     */
    private void initReqData() {
        // Fills a LogReqInfo through nested checks of title, clock text and content.
        // send_loginfo_list is replaced only when all three are non-empty; otherwise checksend
        // names the first empty field and a toast explains it.
        LogReqInfo logReqInfo=new LogReqInfo();
        if (ed_write_title.getText().toString() != null && !"".equals(ed_write_title.getText().toString())) {
            logReqInfo.setTITLE(ed_write_title.getText().toString());
            if (tv_write_publish_date.getText().toString() != null && !"".equals(tv_write_publish_date.getText().toString())) {
                logReqInfo.setTIME(time + " " + tv_write_publish_date.getText().toString());
                if (ed_write_publish.getText().toString() != null && !"".equals(ed_write_publish.getText().toString())) {
                    logReqInfo.setCONTENT(ed_write_publish.getText().toString());
                    // 图片已经保存到服务器
                    if (localurlpath != null && !("".equals(localurlpath))) {
                        // Both branches send logImgUrl. After a new upload it holds the handler's
                        // "fileurl"; otherwise it holds the URL loaded by initWriteInfo, or "" for
                        // a new record.
                        logReqInfo.setIMAGE(logImgUrl);
                    } else {
                        // 没有新图片的情况(修改时保留原图片)
                        logReqInfo.setIMAGE(logImgUrl);
                    }
                    // CREATE_USER_ID and SCHOOL_ID are taken from AppConfig.currentUserInfo,
                    // whereas USER_ID and TOKEN use the values onCreate read from preferences.
                    logReqInfo.setCREATE_USER_ID(AppConfig.currentUserInfo.getId());
                    
                    // 如果获取不到schoolid，硬编码为2
                    if ("".equals(AppConfig.currentUserInfo.getSchool_id())) {
                        logReqInfo.setSCHOOL_ID("2");
                    } else {
                        logReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
                    }
                    logReqInfo.setUSER_ID(userid);
                    logReqInfo.setTOKEN(token);
                    Gson gson = new Gson();
                    // Gson serialises the bean's fields into the JSON string read by LogInfoTask;
                    // for an edit, the task adds "ID" to it.
                    send_loginfo_list = gson.toJson(logReqInfo);
                } else {
                    logReqInfo.setCONTENT("");
                    checksend = 3;
                    Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                }
            } else {
                logReqInfo.setTIME("");
                checksend = 2;
                Toast.makeText(this, "时间不能为空！", Toast.LENGTH_SHORT).show();
            }
        } else {
            logReqInfo.setTITLE("");
            checksend = 1;
            Toast.makeText(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * @Description: 提交成功后，从本界面跳转回日志界面
     *
     * @return void
     *
     */
    private void finishAct() {
        // Finishes first, then starts Activity_Write with fromTag "office" and the current date.
        finish();
        Intent i = new Intent(Activity_Write_Publish.this, Activity_Write.class);
        i.putExtra("fromTag", "office");
        i.putExtra("time",time);
        startActivitysFromLeft(i);
    }
    /**
     * description:判断从界面获取到的日志消息是否有空,必填项：时间,内容 ，标题和非必填
     * 
     * @return boolean
     */
    private boolean checkLogMsg() {
        // Checks only the clock text and the content/image pair; the title is checked later by
        // initReqData.
        boolean checkStatus = false;
        String str_data = tv_write_publish_date.getText().toString();
        String str_content = ed_write_publish.getText().toString();
        if (str_data != null && !("".equals(str_data)))// 判断日期是否为空
        {
            // Passes when the content is non-empty or localurlpath is non-null, provided
            // localurlpath is not the empty string. A null path is not equal to "", so plain text
            // passes without an image.
            if (str_content != null && (!("".equals(str_content)) || localurlpath != null)
                    && !("".equals(localurlpath)))// 判断内容是否为空
            {
                checkStatus = true;
            } else {
                Toast.makeText(mContext, "请输入内容！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "请选择日期！", Toast.LENGTH_SHORT).show();
        }
        return checkStatus;
    }

    /**
     * description:选择时间
     * 
     * @param view
     * @return void
     */
    private void showPopwindow(View view) {
        // 设置PopupWindow 的尺寸，以及相关属性
        menuWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus a non-null transparent background lets a touch outside close the popup.
        menuWindow.setFocusable(true);

        // 点击menuWindow以外的地方关闭menuWindow
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        menuWindow.setBackgroundDrawable(dw);

        menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
        // Clearing the reference on dismiss means each tap on the time row builds a fresh picker
        // through getDataPick.
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });

    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the chooser first. Both the camera and the gallery lead to onActivityResult,
            // which hands the picture to the crop step.
            choicePicMenuWindow.dismiss(); // 关闭拍照或者从相册获取窗口

            switch (v.getId()) {
            case R.id.takePhotoBtn:
                // 判断SDCard是否存在
                if (isSdcardExisting()) {
                    // 利用系统自带的相机应用:拍照
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to the fixed file from getImageUri, so onActivityResult
                    // rebuilds the same URI instead of reading the returned intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            getImageUri());
                    // 设置视频质量 (最小画质)
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                } else {
                    Toast.makeText(getApplicationContext(), "请插入sd卡",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.pickPhotoBtn:
                // 利用系统相册选择照片
                Intent galleryIntent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery result carries the picked image's URI in its data, which
                // onActivityResult reads under IMAGE_REQUEST_CODE.
                startActivityForResult(galleryIntent, IMAGE_REQUEST_CODE);
                break;
            default:
                break;
            }

        }

    };
    /**
     * @Description: 创建时间选择视图
     *
     * @return View
     *
     */
    private View getDataPick() {

        // -------------------------------------------------利用本地时间初始化----------------------------------------------
        Calendar c = Calendar.getInstance();
        c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        c.get(Calendar.DATE);
        // Only the current hour and minute are used; they preset the wheels.
        final int curMinute = c.get(Calendar.MINUTE);
        final int curHour = c.get(Calendar.HOUR_OF_DAY);
        View view = inflater.inflate(R.layout.datapick, null);
        hour = (WheelView) view.findViewById(R.id.hour);
        // The hour wheel spans 0 to 23 and the minute wheel 0 to 59, both cyclic. setCurrentItem
        // takes an index, which equals the value because both ranges start at 0.
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setVisibility(View.VISIBLE);
        hour.setLabel("时");
        hour.setCyclic(true);
        minute = (WheelView) view.findViewById(R.id.minute);
        minute.setAdapter(new NumericWheelAdapter(0, 59));
        minute.setLabel("分");
        minute.setCurrentItem(curMinute);
        minute.setCyclic(true);
        minute.setVisibility(View.VISIBLE);
        // 设置当前时间
        hour.setCurrentItem(curHour);
        minute.setCurrentItem(curMinute);

        Button bt = (Button) view.findViewById(R.id.set);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is "hour:minute" without zero padding: hour 9 and minute 5 give "9:5".
                // initReqData appends it to time after a space.
                String str_data = new StringBuilder()
                        .append(hour.getCurrentItem())
                        .append(":")
                        .append(minute.getCurrentItem()).toString();
                tv_write_publish_date.setText(str_data);
                menuWindow.dismiss();
            }
        });
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menuWindow.dismiss();
            }
        });
        return view;
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
            // empty method
        }

        public void onScrollingFinished(WheelView wheel) {
        }

    };

    /**
     * Sets the day wheel to run from 1 to the month length from getDay, passing "%02d" as the
     * adapter's format.
     */
    private void initDay(int arg1, int arg2) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
    }

    /**
     * Returns the length of a 1-based month: 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for
     * the others. Month 2 gives 29 when the year is divisible by 4 and 28 otherwise; for example,
     * a year leaving remainder 1 gives 28.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
        case 0:
            flag = true;
            break;
        default:
            flag = false;
            break;
        }
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            day = 31;
            break;
        case 2:
            day = flag ? 29 : 28;
            break;
        default:
            day = 30;
            break;
        }
        return day;
    }

    /**
     * Sends send_loginfo_list off the main thread and reports the outcome back on the main thread.
     */
    private class LogInfoTask extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... params) {
            // A null writeId sends the JSON as a new record through LogUpload. Otherwise "ID" is
            // added to the same JSON and sent through UpLogUpload, and a JSON error yields a null
            // result.
            if (writeId == null) {
                result = webutil.LogUpload(send_loginfo_list);
            } else {
                try {
                    result = webutil.UpLogUpload(new JSONObject(send_loginfo_list).put("ID", writeId).toString());
                } catch (JSONException e) {
                    result = null;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            cancleCommonDialog();
            // Network state is checked after the request. With no network, the result is ignored
            // and only the "no network" toast is shown.
            if (NetUtil.isNetworkAvailable(Activity_Write_Publish.this)) {
                // A new record succeeds only on the reply "0", while an edit succeeds on any
                // non-null reply; so "1" counts for an edit but not for a new record.
                if ("0".equals(result) || (writeId != null && result != null)) {
                    Toast.makeText(getApplicationContext(),"提交成功！", Toast.LENGTH_SHORT).show();
                    finishAct();
                }else{
                    Toast.makeText(getApplicationContext(),"提交失败！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Activity_Write_Publish.this.getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /*
   * ***************************************上传图片信息自定义线程********************************************************************
   */
    Runnable upLogImgRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread started by publishLog, which sets imgUrl just before. In
            // this empty case no message is sent to the handler.
            if (TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                final_resultStr = "";
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(imgUrl);
                    Map<String, File> fileparams = new HashMap<String, File>();
                    File file = new File(localurlpath);
                    fileparams.put("image", file);
                    // Posts the file saved by showResizeImage as the multipart field "image".
                    // NetUtil writes the part and the closing marker into the stream.
                    conn = (HttpURLConnection) url
                            .openConnection();// 通过http发送post请求
                    // 设置超时时间。单位：毫秒
                    conn.setConnectTimeout(5000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);// POST请求不能使用缓存
                    conn.setRequestProperty("Charset", "UTF-8");// 设置编码,否则服务器端可能会出现乱码
                    conn.setRequestProperty("ser-Agent", "Fiddler");
                    String BOUNDARY = "--my_boundary--";// 分隔符，自定义
                    conn.setRequestProperty("Content-Type",
                            "multipart/form-data; boundary=" + BOUNDARY);
                    OutputStream os = conn.getOutputStream();
                    DataOutputStream ds = new DataOutputStream(os);
                    // 向服务器写files字段参数信息
                    NetUtil.writeFileParams(fileparams, ds);
                    NetUtil.paramsEnd(ds);
                    os.close();

                    // 对响应码进行判断
                    if (conn.getResponseCode() == 200) {// 返回结果响应码
                        // 得到响应流
                        InputStream is = conn.getInputStream();
                        // 将响应流转换成字符串
                        resultStr = NetUtil.readString(is);
                        // The reply minus its first and last character is what the handler parses
                        // as JSON. A reply shorter than two characters throws there, and the catch
                        // absorbs it, leaving final_resultStr as "".
                        is.close();
                        //去掉首尾各一个字符之后的原有字符串
                        final_resultStr = resultStr.substring(1,resultStr.length()-1);
                    } else {
                        // Toasts must be shown on the UI thread, hence runOnUiThread from this
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "请求URL失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        // Disconnecting in finally releases the connection whether the reply was
                        // read or an exception was thrown.
                        conn.disconnect();
                    }
                }
                // Sent on every path after the URL is set, including a non-200 response and an
                // exception, so the progress dialog is always closed by the handler, which then
                // parses final_resultStr ("" unless this upload succeeded).
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * The Handler is created along with the activity's fields on the main thread, so handleMessage
     * runs there and may touch views, show toasts and start LogInfoTask.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            JSONObject jsonObject = null;
            switch (msg.what) {
                // 获取返回后的信息 并 进行解析
                case 0:
                    // 图片上传结束，关闭上传进度条
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        // Empty or non-JSON text, as left by a failed upload, throws here and ends
                        // in the failure toast below.
                        jsonObject = new JSONObject(final_resultStr);
                        // The reply's "error" must be "0". Any other value, including a missing
                        // key (optString gives ""), is shown as a toast, and the record is not
                        // sent.
                        if(!"0".equals(jsonObject.optString("error"))){
                            Toast.makeText(mContext,jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                        } else {
                            // 将服务器上的URL赋值 给logImgUrl，供随后的上传日志信息使用
                            logImgUrl = jsonObject.optString("fileurl");
                            upload_LogInfomation();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }

    });
    /**
     * description:对相机窗口或者照相窗口中的图片加以调整
     * 
     * @return void
     */
    @SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results of any request are ignored, so a cancelled crop leaves localurlpath
        // and the shown image as they were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
        case IMAGE_REQUEST_CODE:
            // Gallery and camera results both go through resizeImage, so only the crop result
            // under RESIZE_REQUEST_CODE sets the image.
            resizeImage(data.getData());
            break;
        case CAMERA_REQUEST_CODE:
            if (isSdcardExisting()) {
                // Storage is checked again because the photo file lives on external storage.
                resizeImage(getImageUri());
            } else {
                Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_LONG).show();
            }
            break;
        case RESIZE_REQUEST_CODE:
            if (data != null) {
                // A null crop result intent is dropped.
                showResizeImage(data);
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * description:大小调整
     * 
     * @param uri
     * @return void
     */
    public void resizeImage(Uri uri) {
        // Asks the crop activity for a square (aspect 1:1) 112 by 112 image returned inline
        // through "return-data"; showResizeImage reads it from the extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 112);
        intent.putExtra("outputY", 112);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    /**
     * description:获取裁剪后的图像，保存并显示
     * 
     * @param data
     */
    private void showResizeImage(Intent data) {
        // Without extras, nothing changes.
        Bundle extras = data.getExtras();
        if (extras != null) {
            bitmapPhoto = extras.getParcelable("data");
            drawable = new BitmapDrawable(null, bitmapPhoto);
            // The saved file's path becomes localurlpath, which publishLog checks to decide
            // whether to upload the image first.
            localurlpath = FileUtil.saveFile(mContext, "write_publish.jpg",
                    bitmapPhoto);
            baos = new ByteArrayOutputStream();
            // The bitmap is also encoded as PNG and then as Base64 into imageDataString and
            // TempImageData; for PNG, the quality value 50 has no effect.
            bitmapPhoto.compress(Bitmap.CompressFormat.PNG, 50, baos);
            bt = baos.toByteArray();
            imageDataString = new BASE64Encoder().encode(bt);
            // 临时存放本次所携带的图片信息
            TempImageData = imageDataString;
            iv_write_publish_img_show.setImageDrawable(drawable);

        }
    }

    /**
     * description:判断SD卡是否存在
     * 
     * @return boolean
     */
    private boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts as usable; read-only or removed storage returns false.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * description: 摄影获得临时的图片文件名
     * 
     * @return Uri
     */
    private Uri getImageUri() {
        // 照相 只能是临时存储。
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                IMAGE_FILE_NAME));
    }
    /**
     * Modal dialog shown while LogInfoTask runs. Touches outside do not close it, so it stays
     * until cancleCommonDialog.
     */
    public void showCommonDialog() {
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.mydialog);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For a screen width of 1080 pixels, the dialog is 702 wide and 468 high (702 / 1.5).
        p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为屏幕宽度的0.65/1.5
        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽度的0.65
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    public void cancleCommonDialog() {
        try {
            // Any exception from dismiss is swallowed, including the one from a null dialog when
            // none has been shown yet.
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
