/*
 * Shows one published item fetched by id and lets the user edit or delete it. onCreate reads the
 * id from the "writeInfo" intent extra and loads user id, school id and token from the "user"
 * preferences. It then shows a loading dialog and starts Get_publishTask. Each task first calls
 * TokenReqInfoReqData, whose JSON credentials doInBackground sends along with id. The fetched
 * response is kept raw in str_writeInfo for the edit screen and parsed by getClassList, and
 * initData displays the first entry. The edit button opens a popup whose items either hand the raw
 * response to Activity_Update_Write or, after confirmation, run Del_publishTask.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.WriteInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.UserDefinedDialog;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.SelectEditPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Write_Show extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageButton bt_back;
    private Button editComplete;
    private TextView tv_title, title, txt_time, tv_write_publish;
    private ImageView iv_write_publish_img_show;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private WebUtil webutil;

    /**
     * Token_list holds the credentials JSON and must be built before a task executes, because
     * doInBackground reads it. result is overwritten by whichever background task ran last. id is
     * the item id taken from the intent.
     */
    private String school_id = "", token = "", str_writeInfo = "", userid,
            Token_list = "", result = "", id="";

    /**
     * Stays null until the fetch completes; initData guards every access with a try, so a null or
     * empty list only leaves the views unfilled.
     */
    private ArrayList<WriteInfo> writeInfo_list = null;

    private SelectEditPopupWindow choicePicMenuWindow;// 弹出选框
    public Dialog dialog;

    private String fromTag, studentId;
    private WriteInfo writeInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_show);
        // The dialog is created before the fetch starts, so it already exists when
        // Get_publishTask's onPostExecute dismisses it.
        showCommonDialog();
        id=getIntent().getStringExtra("writeInfo");

        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        // Stored preference values win, and AppConfig.currentUserInfo only supplies defaults for
        // absent keys. The default arguments are evaluated in every case, so currentUserInfo must
        // be non-null here.
        userid = sharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
        school_id = sharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = sharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());

        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
        webutil = new WebUtil();
        mContext = this;
        SysApplication.getInstance().addActivity(this);
        initView();
        Get_fomation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("vcollege");
        MobclickAgent.onResume(mContext);
    }

    private void initView() {

        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        editComplete = (Button) findViewById(R.id.editComplete);
        tv_title = (TextView) findViewById(R.id.tv_title);
        title = (TextView) findViewById(R.id.tv_title1);
        txt_time = (TextView) findViewById(R.id.txt_time);
        tv_write_publish = (TextView) findViewById(R.id.tv_write_publish);
        iv_write_publish_img_show = (ImageView) findViewById(R.id.iv_write_publish_img_show);
        bt_back.setVisibility(View.VISIBLE);
        editComplete.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);
        editComplete.setOnClickListener(this);
    }

    /**
     * Displays only the first parsed entry. An exception from a null or empty list is swallowed,
     * and the title bar and button text are set before the try either way.
     */
    private void initData() {
        tv_title.setText(R.string.publish);
        editComplete.setText("编辑");

        try {
            title.setText(writeInfo_list.get(0).getTitle());
            txt_time.setText(writeInfo_list.get(0).getTv_time());
            tv_write_publish.setText(writeInfo_list.get(0).getContent());

            // The image view is hidden only when the image is an empty string. A null image, which
            // results when IMAGE is missing or JSON null, still goes to the image loader.
            if (writeInfo_list.get(0).getImage() != null
                    && writeInfo_list.get(0).getImage().equals("")) {
                iv_write_publish_img_show.setVisibility(View.GONE);
            } else {
                imageLoader.displayImage(writeInfo_list.get(0).getImage(),
                        iv_write_publish_img_show, options);
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imbt_back: {
                onBackPressed();
                break;
            }
            case R.id.editComplete: {
                // Anchors the edit/delete popup at the bottom centre of layout_write_publish, with
                // itemsOnClick handling its buttons.
                choicePicMenuWindow = new SelectEditPopupWindow(mContext,
                        itemsOnClick);
                choicePicMenuWindow.showAtLocation(
                        (View) findViewById(R.id.layout_write_publish),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            }
            default:
                break;
        }
    }

    //-------弹出层
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // The popup is dismissed before any item is handled, so it never stays above the next
            // screen or the confirm dialog.
            choicePicMenuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn: // 编辑
                {
                    // Sends the unparsed server response, not a parsed WriteInfo, to the edit
                    // screen. It then finishes this screen so it is not left on the back stack.
                    Intent intent = new Intent(Activity_Write_Show.this,
                            Activity_Update_Write.class);
                     intent.putExtra("writeInfo", str_writeInfo);
                    startActivitysFromRight(intent);
                    finish();
                    break;
                }
                case R.id.pickPhotoBtn: // 删除
                {
                    // Deletion runs only from the first listener; the second listener does
                    // nothing, so the dialog simply closes.
                    new UserDefinedDialog(Activity_Write_Show.this, "你确定要删除该事物吗?",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    Del_fomation();
                                }
                            }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();

                    break;
                }

                default:
                    break;
            }
        }
    };

    //-------JSON网络请求

    // 删除教务
    private void Del_fomation() {
        Del_publishTask Del_publishtask = new Del_publishTask();
        // The credentials are built before execute because the background thread reads Token_list
        // as soon as the task starts.
        TokenReqInfoReqData();
        Del_publishtask.execute();

    }

    //获得教务详情
    private void Get_fomation() {
        Get_publishTask get_publishTask = new Get_publishTask();
        TokenReqInfoReqData();
        get_publishTask.execute();

    }

    // TokenReqInfo信息
    private void TokenReqInfoReqData() {
        TokenReqInfo TokenReqInfo = new TokenReqInfo();
        TokenReqInfo.setSCHOOL_ID(school_id);
        TokenReqInfo.setUSER_ID(userid);
        TokenReqInfo.setTOKEN(token);
        Gson gson = new Gson();
        Token_list = gson.toJson(TokenReqInfo);
    }

    /**
     * Turns a JSON array text into WriteInfo beans. Keys that are absent or JSON null are skipped,
     * so the bean keeps its default for them. For example, "[]" yields an empty list, while text
     * that is not a JSON array throws.
     */
    public ArrayList<WriteInfo> getClassList(String result) throws Exception {
        ArrayList<WriteInfo> writeInfos = new ArrayList<WriteInfo>();
        JSONArray array = new JSONArray(result);
        for (int i = 0; i < array.length(); i++) {
            WriteInfo writeinfo = new WriteInfo();
            JSONObject jsonObj = array.getJSONObject(i);
            if (!jsonObj.isNull("ID")) {
                writeinfo.setId(jsonObj.getString("ID"));
            }
            if (!jsonObj.isNull("TITLE")) {
                writeinfo.setTitle(jsonObj.getString("TITLE"));
            }
            if (!jsonObj.isNull("CONTENT")) {
                writeinfo.setContent(jsonObj.getString("CONTENT"));
            }
            if (!jsonObj.isNull("TIME")) {
                writeinfo.setTv_time(jsonObj.getString("TIME"));
            }
            if (!jsonObj.isNull("IMAGE")) {
                writeinfo.setImage(jsonObj.getString("IMAGE"));
            }
            if (!jsonObj.isNull("CREATE_USER_ID")) {

                writeinfo.setCreate_user_id(jsonObj.getString("CREATE_USER_ID"));
            }
            if (!jsonObj.isNull("CREATE_DATE")) {
                writeinfo.setCreate_date(jsonObj.getString("CREATE_DATE"));
            }
            if (!jsonObj.isNull("UPDATE_DATE")) {
                writeinfo.setUpdate_date(jsonObj.getString("UPDATE_DATE"));
            }
            writeInfos.add(writeinfo);

        }
        return writeInfos;

    }
    //-------线程

    //删除
    private class Del_publishTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            // Runs off the UI thread and returns the service's raw response string for
            // onPostExecute.
            result = webutil.Del_publish(id,
                    Token_list);
            return result;
        }

        protected void onPostExecute(String params) {
            super.onPostExecute(params);
            // Connectivity is checked only after the request finishes; when offline, the
            // no-network toast replaces any result. Deletion counts as successful only when the
            // response is exactly "0", which also closes the screen. Any other value, including
            // null, shows the failure toast.
            if (!NetUtil.isNetworkAvailable(Activity_Write_Show.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (!"0".equals(params)) {
                    Toast.makeText(getApplicationContext(), "删除失败！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "删除成功！",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        }
    }

    //详情
    private class Get_publishTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            result = webutil.get_publish(id,
                    Token_list);
            return result;
        }

        protected void onPostExecute(String otherinfodata) {
            super.onPostExecute(otherinfodata);
            // The loading dialog is dismissed first, so it closes whether or not the network is
            // available.
            cancleCommonDialog();
            if (!NetUtil.isNetworkAvailable(Activity_Write_Show.this)) {
                Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
            } else {
                // The raw response is kept even if the parsing below fails.
                str_writeInfo = otherinfodata;//把数据传给修改界面
                writeInfo_list = new ArrayList<WriteInfo>();
                // The list was just assigned, so this test is always true and the branch always
                // parses and calls initData. If getClassList throws, the list stays empty and
                // initData leaves the fields blank.
                if (writeInfo_list != null) {
                    try {
                        writeInfo_list = getClassList(otherinfodata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initData();
                }
            }

        }
    }

    // 后退键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation to the closing screen after the default back handling.
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
        finish();
    }

    public void showCommonDialog() {
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.mydialog);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //Dialog的宽高
        p.height = (int) (d.getWidth() * 0.65 / 1.5);
        p.width = (int) (d.getWidth() * 0.65);
        dialogWindow.setAttributes(p);
        dialog.show();


    }

    public void cancleCommonDialog() {
        // Any exception from dismiss is swallowed, so this can be called without checking the
        // dialog's state.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }
}
