/*
 * Collects a teacher's identity details (real name, staff number, college and a cropped head
 * photo) and submits them in two network steps. The photo comes from the camera or the gallery,
 * passes through the system crop activity at 112 by 112 pixels, and is saved to a local file whose
 * path is required before submitting. On submit, a worker thread posts that file as multipart
 * data, and the UI-thread handler reads the returned file URL. submitTeacherTask then sends the
 * JSON-encoded details with that URL and opens the main screen on success. Form values are copied
 * into AppConfig.currentUserInfo before the screen is left, so initData can refill them on resume.
 */
package com.norlevo.vcollege.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UserIdenReqInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.my.Activity_MyInfo_College;
import com.norlevo.vcollege.util.FileUtil;
import com.norlevo.vcollege.utils.base64.BASE64Encoder;
import com.norlevo.widget.SelectPicPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 身份认证
 *
 */
public class Activity_Identification extends BaseActivity implements View.OnClickListener {

    private ImageButton back_btn ;
    //下一步 提交
    private TextView tv_playground_show , tv_title , tv_college;
    private EditText et_real_name, et_teacher_num ;
    private Button bt_submit ;

    //用户头像
    private ImageView iv_identification_headlogo ; //头像显示的位置
    private ImageView iv_identification_add ; //添加头像

    //选择学院
    private LinearLayout layout_college ;

    //用户头像设置
    private static final String IMAGE_FILE_NAME = "header.jpg";//头像文件
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The college picker's
     * result arrives under COLLEGE_REQUEST_CODE and falls to the default branch; initData reads
     * the chosen college from AppConfig.currentUserInfo on resume instead.
     */
    private static final int CAMERA_REQUEST_CODE = 1;//拍照标识
    private static final int IMAGE_REQUEST_CODE = 0;//选择图片标识
    private static final int RESIZE_REQUEST_CODE = 2;//调整图片标识
    private static final int SCHOOL_REQUEST_CODE = 3;
    private static final int COLLEGE_REQUEST_CODE = 4;


    private SelectPicPopupWindow userLogoMenuWindow;

    private Context mContext;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options; //图片加载参数 缓存等


    /**
     * Base64 text of the cropped photo's PNG bytes, set in showResizeImage; tempImageData holds
     * the same value.
     */
    private String imageDataString = ""; //base64转换的String
    private Drawable drawable;
    private String tempImageData ;//缓存imgData
    private Bitmap bitmapPhoto;

    /**
     * 头像提交 转换 --》头像路径 （String 格式）
     */
    private String localurlpath ; //本地头像文件路径
    /**
     * Built in onClick as the file host followed by userid, just before the upload thread starts.
     */
    private String imgUrl = ""; //服务器头像文件路径  AppConfig.URLs.getFileHost() + 用户id
    /**
     * Filled from the "fileurl" field of the upload response in the handler; initReqData copies it
     * into IMG_PATH, so it must be set before the JSON for the teacher submit is built.
     */
    private String headLogoUrl = ""; //提交完成后，返回的头像路径 --》服务器端返回
    private String resultStr = ""; //服务器端返回的原始结果
    /**
     * Reset to "" at the start of each upload, so a failed attempt never reparses the previous
     * response.
     */
    private String final_resultStr = ""; //resultStr.substring(1, resultStr.length()-1) --》截取后的
    private ByteArrayOutputStream baos;
    private byte[] bt;
    private static ProgressDialog pd;      //:  进度条

    /**
     * Read once in onCreate and copied into every request built by initReqData.
     */
    private String userid,usermobile,school_id;
    private WebUtil webutil ;
    /**
     * Written by doInBackground on a worker thread and read in onPostExecute on the UI thread; the
     * tasks return null and pass their result only through these fields.
     */
    private int int_result;
    private String Teacher_result ;

    /**
     * JSON string built by initReqData and sent by both UserIdentTask and submitTeacherTask.
     */
    private String send_userident_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);
        mContext = this;
        webutil = new WebUtil();
        // Each key falls back to the matching value in AppConfig.currentUserInfo when it is absent
        // from the "user" preferences file.
        SharedPreferences userSharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id = userSharedPreferences.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
        usermobile = userSharedPreferences.getString("usermobile",AppConfig.currentUserInfo.getMobile());
        //加入栈统一管理
        SysApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * initData runs on every resume, including the return from the college picker, camera, gallery
     * or crop, so the college label reflects the latest choice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "vcollege" );
        MobclickAgent.onResume(mContext);
        initData();
    }

    private void initView(){
        back_btn = (ImageButton)findViewById(R.id.imbt_back);
        tv_playground_show = (TextView)findViewById(R.id.tv_playground_show);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_real_name = (EditText) findViewById(R.id.et_real_name);
        layout_college = (LinearLayout) findViewById(R.id.layout_college);
        tv_college = (TextView) findViewById(R.id.tv_college);
        et_teacher_num = (EditText) findViewById(R.id.et_teacher_num);
        iv_identification_headlogo = (ImageView) findViewById(R.id.iv_identification_headlogo);
        iv_identification_add = (ImageView) findViewById(R.id.iv_identification_add);
        bt_submit = (Button) findViewById(R.id.bt_submit);

        // The on-screen back button is hidden and only the skip text is offered; the hardware back
        // key is handled in onKeyDown.
        back_btn.setVisibility(View.GONE);
        tv_playground_show.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(this);
        tv_playground_show.setOnClickListener(this);
        iv_identification_add.setOnClickListener(this);
        layout_college.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    private void initData(){
        tv_title.setText(R.string.identity_authentication); //认证
        tv_playground_show.setText(R.string.pass);
        // With a college already chosen, name and number are refilled from currentUserInfo, which
        // onClick updated before leaving. Otherwise only a grey placeholder is shown and the
        // EditTexts are left as they are.
        if(AppConfig.currentUserInfo.getCollege()!=null&&!"".equals(AppConfig.currentUserInfo.getCollege())){
            tv_college.setText(AppConfig.currentUserInfo.getCollege());
            et_real_name.setText(AppConfig.currentUserInfo.getRealname());
            et_teacher_num.setText(AppConfig.currentUserInfo.getNumber());
            tv_college.setTextColor(getResources().getColor(R.color.black));
        }else{
            tv_college.setText("请选择学院");
            tv_college.setTextColor(getResources().getColor(R.color.gray_text));
        }
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            //UI 添加头像
            case R.id.iv_identification_add:
                //弹出头像设置选择框
                AppConfig.currentUserInfo.setRealname(et_real_name.getText().toString());
                AppConfig.currentUserInfo.setNumber(et_teacher_num.getText().toString());
                userLogoMenuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
                //showAtLocation(View parent, int gravity, int x, int y)
                userLogoMenuWindow.showAtLocation((View) findViewById(R.id.layout_identification), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.bt_submit: //下一步
                if (checkIdentifiMsg()) {
                    //判断是否有头像 、学院
                    //先上传头像到服务器,成功后再提交认证信息
                    //提交过程中,应该提示用户
                    imgUrl = AppConfig.URLs.getFileHost() + userid;
                    // pd is static and is dismissed in onPostExecute of either task, or by the
                    // handler when the upload fails.
                    pd = ProgressDialog.show(mContext,null,"正在上传，请稍候...");
                    // The network upload runs on a plain thread; its outcome comes back to the UI
                    // thread as handler message 0.
                    new Thread(uploadHeadLogoRunnable).start(); //修改头像
                }
                break;

            //选择学院
            case R.id.layout_college:
                // Saved for the same reason as in the photo case, because the college picker is
                // another activity and initData runs again on return.
                AppConfig.currentUserInfo.setRealname(et_real_name.getText().toString());
                AppConfig.currentUserInfo.setNumber(et_teacher_num.getText().toString());
                Intent collegeIntent = new Intent(Activity_Identification.this,Activity_MyInfo_College.class);
                collegeIntent.putExtra("fromTag","idAct");
                startActivityForResult(collegeIntent, COLLEGE_REQUEST_CODE);
                break;

            case R.id.imbt_back:
                finishActivityFromRight();
                break;

            case R.id.tv_playground_show:// 跳过
                goMainAct();
                break;
        }
    }

    /**
     * Used both by skip and by a successful submit, so the main screen receives "tiaoguo" = "1" in
     * both cases. finish removes this screen from the back stack.
     */
    private void goMainAct(){
        Intent intent = new Intent(Activity_Identification.this,Instructor_MainActivity.class);
        intent.putExtra("tiaoguo","1");
        startActivity(intent);
        finish();
    }

    /**
     * 检查哟Input 是完整
     *
     * @return
     */
    private boolean checkIdentifiMsg() {
        // Checks run in a fixed order: name, number, college id, then local photo path. Only the
        // first missing item shows a toast, so an empty name with no photo shows only "请输入真实姓名！".
        // localurlpath is set only by showResizeImage, so a photo must have been cropped in this
        // activity instance.
        boolean result = false;
        String str_realname = et_real_name.getText().toString();
        String str_teacher_num = et_teacher_num.getText().toString();
        if (str_realname != null && !"".equals(str_realname)) {
            if (str_teacher_num != null && !"".equals(str_teacher_num)) {
                if (AppConfig.currentUserInfo.getCollege_id() != null && !"".equals(AppConfig.currentUserInfo.getCollege_id())) {


                    if(localurlpath!=null&&!"".equals(localurlpath)){
                        result = true;
                    }else{
                        Toast.makeText(mContext,"请上传头像！",Toast.LENGTH_SHORT).show();
                    }

                } else {
                   Toast.makeText(mContext,"请选择学院！",Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(mContext,"请输入工号！",Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext,"请输入真实姓名！",Toast.LENGTH_SHORT).show();
        }
        return result;
    }


    /****************************************************************************************************************
     * 头像的设置
     ***************************************************************************************************************/


    /**
     * 弹出框
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup closes first for every button. The camera writes its photo to the fixed
        // header.jpg file on external storage through EXTRA_OUTPUT; if storage is not mounted, a
        // toast is shown and the camera does not open.
        public void onClick(View v) {
            userLogoMenuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:// 拍照
                    if (isSdcardExisting()) {
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                        intentFromCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    } else {
                        Toast.makeText(getApplicationContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                case R.id.pickPhotoBtn:// 从相册中去获取
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results are ignored for every request code, so cancelling the crop
        // keeps the previously chosen photo.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE: //返回数据
                // The gallery returns the chosen image's content URI in the intent data.
                resizeImage(data.getData());
                break;
            case CAMERA_REQUEST_CODE: //照相
                if (isSdcardExisting()) {
                    // Because EXTRA_OUTPUT was set, the photo is at the fixed URI from
                    // getImageUri, so that URI is cropped instead of anything in data.
                    resizeImage(getImageUri());
                } else {
                    Toast.makeText(getApplicationContext(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESIZE_REQUEST_CODE:
                if (data != null) {
                    showResizeImage(data);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*******************************************压缩图片******************************************************************/

    /**
     * 调用系统的裁剪功能
     *
     * @param uri
     */
    public void resizeImage(Uri uri) {
        // Requests a square crop (aspect 1:1) scaled to 112 by 112 pixels. With return-data true,
        // the bitmap comes back in the result extras under "data", where showResizeImage reads it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 112);
        intent.putExtra("outputY", 112);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESIZE_REQUEST_CODE); //调用startActivityForResult()是把生成的新图像通过data带回了
    }

    /**
     * 压缩完成后
     */
    private void showResizeImage(Intent data) {
        // The bitmap is saved as vuserhead.jpg through FileUtil; the returned path becomes
        // localurlpath, which both passes checkIdentifiMsg and is the file the upload sends. PNG
        // is lossless, so the quality argument of 50 does not change the encoded bytes.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            bitmapPhoto = photo;
            drawable = new BitmapDrawable(null, photo);
            localurlpath = FileUtil.saveFile(mContext,"vuserhead.jpg",photo);  // 本地文件

            baos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.PNG, 50, baos);
            bt = baos.toByteArray();
            imageDataString = new BASE64Encoder().encode(bt);
            //获取bitmap成功
            tempImageData = imageDataString;

            iv_identification_headlogo.setBackground(drawable); //APP User Logo
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean isSdcardExisting() {
        // Only MEDIA_MOUNTED counts as present; a read-only mount is treated like a missing card.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)); //系统返回的结果
    }


    /**
     * 上传用户身份验证信息
     */
    private void upload_UserIdentification(){
        // The task is created first, but the JSON is built before execute, so doInBackground sends
        // the current form. On int_result 0 it chains to submitTeacherInfo.
        UserIdentTask useridentTask = new UserIdentTask();
        initReqData();
        useridentTask.execute();
    }

    /******************************************************************************************************************
     *
     * 异步任务类的编写
     *
     *****************************************************************************************************************/
    private class UserIdentTask extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... params) {
            int_result = webutil.UserIdent(send_userident_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            /**
             * 关闭进度条
             */
            if(pd!=null&&pd.isShowing()){
                pd.dismiss();
            }
            /**
             * 网络判断
             */
            // Network availability is checked after the request has finished, and only decides
            // which message is shown.
            if(!NetUtil.isNetworkAvailable(Activity_Identification.this)){
                Toast.makeText(getApplicationContext(),"无网络！",Toast.LENGTH_SHORT).show();
            }else {
                if (int_result == 0) {
                    submitTeacherInfo();
                } else {
                    Toast.makeText(getApplicationContext(),"提交失败！",Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Takes a snapshot of the form at call time, together with the school id, mobile and user id
     * read in onCreate, and the college id from currentUserInfo. It reads headLogoUrl, so it has
     * to run after the handler stores the uploaded file URL.
     */
    private void initReqData(){
        UserIdenReqInfo userIdenReqInf = new UserIdenReqInfo();
        userIdenReqInf.setREALNAME(et_real_name.getText().toString());
        userIdenReqInf.setSCHOOL_ID(school_id);
        userIdenReqInf.setCOLLEGE_ID(AppConfig.currentUserInfo.getCollege_id());
        userIdenReqInf.setNUMBER(et_teacher_num.getText().toString());
        userIdenReqInf.setIMG_PATH(headLogoUrl);
        userIdenReqInf.setMOBILE(usermobile);
        userIdenReqInf.setUSER_ID(userid);
        Gson gson = new Gson();
        send_userident_list = gson.toJson(userIdenReqInf);
    }

    /**
     * 用户成功上传身份信息之后，返回主界面*/
    private void submitTeacherInfo() {
        // The JSON is rebuilt right before execute, so it carries the latest headLogoUrl and text
        // fields.
        submitTeacherTask submitTeacherTask = new submitTeacherTask();
        initReqData();
        submitTeacherTask.execute();
    }

    /**
     * Created while the activity is constructed on the main thread, so the Handler is bound to the
     * main looper. handleMessage therefore runs on the UI thread, where showing toasts, closing pd
     * and starting an AsyncTask are allowed.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    /*
                     * 头像上传结束
					 */
                    try {
                        // An empty final_resultStr makes the constructor throw, which leads to the
                        // catch and the "提交失败！" toast. Any "error" value other than "0", including
                        // a missing key (optString gives ""), is shown as is and stops the flow.
                        // For example, {"error":"0","fileurl":"x"} stores "x" and keeps pd open
                        // for submitTeacherTask.
                        JSONObject jsonObject = new JSONObject(final_resultStr);
                        if (!"0".equals(jsonObject.optString("error"))) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Toast.makeText(mContext, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                        } else {
                            headLogoUrl = jsonObject.optString("fileurl");
                            submitTeacherInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Toast.makeText(mContext, "提交失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage after this
            // callback.
            return false;
        }
    });

    Runnable uploadHeadLogoRunnable = new Runnable() {
        @Override
        public void run() {
            // imgUrl is set in onClick immediately before this thread is started.
            if (TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
            } else {
                Map<String, String> textParams = new HashMap<String, String>();
                URL url = null;
                final_resultStr = "";
                HttpURLConnection conn = null;
                try {
                    url = new URL(imgUrl);
                    // 上传文件到服务器
                    // 文件形参
                    Map<String, File> fileparams = new HashMap<String, File>();
                    File file = new File(localurlpath);

                    // 定义文件的形参名paramName
                    String paramName = "image";
                    fileparams.put(paramName, file);
                    conn = (HttpURLConnection) url.openConnection();
                    // 设置连接超时
                    conn.setConnectTimeout(5 * 1000);
                    // 允许输出
                    conn.setDoOutput(true);
                    // 设置请求方式
                    conn.setRequestMethod("POST");
                    // 设置不使用缓存
                    conn.setUseCaches(false);

                    // 各个属性
                    conn.setRequestProperty("Charset", "UTF-8");
                    // 设置请求来源
                    conn.setRequestProperty("ser-Agent", "Fiddler");
                    // 设置内容格式
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");

                    OutputStream os = conn.getOutputStream();
                    DataOutputStream ds = new DataOutputStream(os);
                    // 写文件属性
                    NetUtil.writeFileParams(fileparams, ds);
                    // 给服务器发送一个结束标志,代表上传数据的结束
                    NetUtil.paramsEnd(ds);
                    // 关闭流
                    os.close();
                    // 获取服务器端结果

                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        resultStr = NetUtil.readString(is);//读取流数据形参  字符串返回值
                        is.close();
                        // Drops the first and last characters, so a body such as [{"error":"0"}]
                        // becomes {"error":"0"} for the handler. A body shorter than two
                        // characters makes substring throw; the catch below then leaves
                        // final_resultStr as "".
                        final_resultStr = resultStr.substring(1, resultStr.length() - 1);
                    } else {
                        // This code runs on the worker thread, so the toast is posted to the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "请求URL失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // The message is sent even when the response code is not 200 or the upload threw.
                // In that case final_resultStr is "" and the handler reports the failure.
                handler.sendEmptyMessage(0);
            }
        }
    };


    /**
     * 用户认证信息上传完成之后，保存教师信息
     * */
    private class submitTeacherTask extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... params) {
            // The returned string is compared with "0" in onPostExecute; any other value,
            // including null, counts as failure.
            Teacher_result = webutil.submitTeacherInfo(send_userident_list);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(pd!=null&&pd.isShowing()){
                pd.dismiss();
            }

            if(!NetUtil.isNetworkAvailable(Activity_Identification.this)){
                Toast.makeText(getApplicationContext(),"无网络！",Toast.LENGTH_SHORT).show();
            }else if ("0".equals(Teacher_result)) {
                // The status is set to "2" on currentUserInfo only after a successful submit,
                // before the main screen opens.
                AppConfig.currentUserInfo.setSTATUS("2");
                goMainAct();
            } else {
                Toast.makeText(getApplicationContext(), "提交失败！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * A back key press opens the login screen with a right-side transition and finishes this
     * screen. It returns true, so the default back handling is skipped; other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent loginIntent = new Intent(Activity_Identification.this, Activity_Login.class);

            // 右侧弹出
            startActivitysFromRight(loginIntent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
