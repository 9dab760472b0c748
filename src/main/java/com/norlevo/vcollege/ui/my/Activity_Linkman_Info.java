/*
 * Shows one contact's details, taken from intent extras (phone number, name, head image URL), and
 * lets the user call, text, add the person as an IM friend or open a chat. onCreate reads the
 * session from the "user" preferences and serializes it to JSON in Token_list. It then starts
 * SearchOfUserTask, which looks the person up by phone number. A "0" result, a parse error or a
 * user with an empty id leads to initEmptData, which hides both IM buttons. A found user goes
 * through mhandler to getContactList, which loads the IM contacts and then calls initData to
 * choose between the add and chat buttons. userInfo is assigned only by that lookup, so the click
 * handlers that read it rely on the lookup having finished.
 */
package com.norlevo.vcollege.ui.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.HeadOptions;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: Activity_Linkman_Info
 * @Description: 查看联系人详细信息
 */
public class Activity_Linkman_Info extends BaseActivity implements
        View.OnClickListener {
    /**
     * Reassigned from intent extras in onCreate, so any of these can end up null when the matching
     * extra is absent.
     */
    private String phonenumber = "",name = "",headlogo = "" ;
    private TextView tv_title, tv_linkman_phonenum,tv_linkman_info_name;
    private ImageButton bt_back;
    private ImageView iv_headlogo,iv_linkman_info_call,iv_linkman_info_msg;
    private Button bt_im_add , bt_send_msg ;
    private ProgressDialog progressDialog;
    private UserInfo userInfo;
    private WebUtil webutil;

    private ImageLoader imageLoader ;
    private DisplayImageOptions options ;

    /**
     * Token_list holds the JSON built by TokenReqInfoReqData and is sent with the phone lookup.
     */
    private String userid = "",school_id = "",token = "" ,Token_list = "";

    /**
     * Filled by getContactList by appending, never cleared, and scanned by isFriend.
     */
    private List<User> contactList = new ArrayList<User>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_info);

        String str_phonenumber = getIntent().getStringExtra("phonenumber");

        try {
            // Strips spaces, so "138 0013 8000" becomes "13800138000", which then passes the
            // 11-character test in checkMobileNum. If the extra is missing, replaceAll throws and
            // the catch stores the same null.
            phonenumber  = str_phonenumber.replaceAll(" ", "");
        } catch (Exception e) {
            phonenumber = str_phonenumber ;
        }

        name = getIntent().getStringExtra("name");
        headlogo = getIntent().getStringExtra("headlogo") ;

        SharedPreferences userSharedPreferences = getSharedPreferences("user",
                MODE_PRIVATE);

        // Stored preferences win, and AppConfig.currentUserInfo only supplies defaults. Those
        // defaults are evaluated eagerly, so currentUserInfo must be non-null here even when the
        // preferences are filled.
        userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId()) ;
        school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
        token = userSharedPreferences.getString("token",
                AppConfig.currentUserInfo.getToken());

        SysApplication.getInstance().addActivity(this);
        webutil = new WebUtil();

        // Views must be bound before the lookup starts, because onPostExecute writes into them
        // through initData or initEmptData.
        initView();

        searchImUser();
    }

    /**
     * Binds the header and detail views and routes all five clickable controls to this activity's
     * onClick.
     */
    private void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        tv_linkman_phonenum = (TextView) findViewById(R.id.tv_linkman_phonenum);
        tv_linkman_info_name = (TextView) findViewById(R.id.tv_linkman_info_name) ;
        iv_headlogo = (ImageView) findViewById(R.id.iv_headlogo) ;
        bt_im_add = (Button) findViewById(R.id.bt_im_add) ;
        bt_send_msg = (Button) findViewById(R.id.bt_send_msg) ;
        iv_linkman_info_call = (ImageView) findViewById(R.id.iv_linkman_info_call) ;
        iv_linkman_info_msg = (ImageView) findViewById(R.id.iv_linkman_info_msg) ;

        tv_title.setVisibility(View.VISIBLE);
        bt_back.setVisibility(View.VISIBLE);

        bt_back.setOnClickListener(this);
        iv_linkman_info_call.setOnClickListener(this);
        iv_linkman_info_msg.setOnClickListener(this);
        bt_im_add.setOnClickListener(this);
        bt_send_msg.setOnClickListener(this);

    }

    /**
     * Runs only after a successful lookup and the contact list load. It dismisses whichever
     * progress dialog is still showing and fills the header fields.
     */
    private void initData(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        tv_title.setText("联系人详情");
        if ("".equals(phonenumber) || phonenumber == null) {
            tv_linkman_phonenum.setText("");
        } else {
            tv_linkman_phonenum.setText(phonenumber);
        }

        tv_linkman_info_name.setText(name);

        // Only the exact empty string selects the default drawable. Any other value, including
        // null, is handed to the image loader as a URL after the loader is initialized with a
        // default configuration.
        if ("".equals(headlogo)) {
            iv_headlogo.setImageResource(R.drawable.ic_head);
        } else {
            imageLoader = ImageLoader.getInstance();
            options = HeadOptions.getListOptions();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            imageLoader.displayImage(headlogo,iv_headlogo,options);
        }

        // A parsed user whose id is null gets past the lookup check but skips this block, leaving
        // both buttons as the layout defines them.
        if (userInfo.getId() != null) {
            if (Configuration.isChinaMobile) {
                if (contactList != null || contactList.size() != 0) {
                    // Friend means chat is shown and add is hidden. Otherwise the add button is
                    // shown and chat is hidden.
                    Boolean isFriend = isFriend(userInfo.getId());

                    if (isFriend) {
                        bt_im_add.setVisibility(View.GONE);
                        bt_send_msg.setVisibility(View.VISIBLE);
                    } else {
                        bt_im_add.setVisibility(View.VISIBLE);
                        bt_send_msg.setVisibility(View.GONE);
                    }
                }
            } else {// 非移动版，不允许添加好友
                bt_im_add.setBackgroundResource(R.color.gray_text);
                // setOnClickListener in initView makes the view clickable, so this call must come
                // after initView to leave the visible add button inert.
                bt_im_add.setClickable(false);
                bt_im_add.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Fills the same phone and name fields as initData but leaves the head image untouched.
     */
    private void initEmptData(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        tv_title.setText("联系人详情");
        if ("".equals(phonenumber) || phonenumber == null) {
            tv_linkman_phonenum.setText("");
        } else {
            tv_linkman_phonenum.setText(phonenumber);
        }

        tv_linkman_info_name.setText(name);

        // After a failed or empty lookup there is no IM id, so the add and chat buttons are hidden.
        bt_im_add.setBackgroundResource(R.color.gray_text);
        bt_im_add.setClickable(false);
        bt_im_add.setVisibility(View.GONE);
        bt_send_msg.setVisibility(View.GONE);

    }

    /**
     * Linear scan comparing the lookup id to each contact's username. It stops at the first match
     * and returns false for an empty list.
     */
    private boolean isFriend(String currentUserId) {
        boolean isFriend = false;
        System.out.println("---" + currentUserId);
        for (int i = 0; i < contactList.size(); i++) {
            if (currentUserId.equals(contactList.get(i).getUsername())) {
                isFriend = true;
                break;
            }
        }
        return isFriend;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_im_add:
                // Blocks adding oneself by comparing mobile numbers. addContact checks again by IM
                // id. This needs a non-null phonenumber.
                if (phonenumber.equals(AppConfig.currentUserInfo.getMobile())) {
                    Toast.makeText(getApplicationContext(), "不能添加自己为好友！", Toast.LENGTH_SHORT).show();
                } else {
                    addContact();
                }

                break;
            case R.id.iv_linkman_info_call:
                alertCallDia() ;
                break;
            case R.id.iv_linkman_info_msg:
                // SMS is offered only when checkMobileNum accepts the number. Calling has no such
                // check.
                if (checkMobileNum()) {
                    alertMsgDia();
                } else {
                    Toast.makeText(getApplicationContext(), "非手机号不能发送短信！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_send_msg:
                // Opens the chat with the IM id, nickname and image path taken from the lookup
                // result.
                Intent intent = new Intent(this,ChatActivity.class);
                intent.putExtra("userId",userInfo.getId());
                intent.putExtra("userNickname",userInfo.getNickname());
                intent.putExtra("userImgpath",userInfo.getImgpath());
                startActivitysFromRight(intent);
                break;
            case R.id.imbt_back:
                finishActivityFromRight();
                break;
            default:
                break;
        }
    }

    private void searchImUser() {
        // The token JSON must be built first, because doInBackground reads Token_list. Only the
        // first execute argument is used.
        TokenReqInfoReqData() ;
        new SearchOfUserTask().execute(phonenumber, "", "");
    }



    private void TokenReqInfoReqData() {
        // Packs school id, user id and token into a TokenReqInfo and serializes it with Gson into
        // Token_list.
        TokenReqInfo TokenReqInfo = new TokenReqInfo() ;
        TokenReqInfo.setSCHOOL_ID(school_id);
        TokenReqInfo.setUSER_ID(userid);
        TokenReqInfo.setTOKEN(token);
        Gson gson = new Gson();
        Token_list = gson.toJson(TokenReqInfo);
    }

    private void getContactList() {
        // Reads the IM SDK's contact map. The four skipped keys are list entries, not people, so
        // only real contacts reach contactList before initData runs.
        Map<String, User> users = ((DemoHXSDKHelper)HXSDKHelper.getInstance()).getContactList();
        Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, User> entry = iterator.next();
            if (!entry.getKey().equals("item_new_friends")
                    && !entry.getKey().equals("item_groups")
                    && !entry.getKey().equals("item_chatroom")
                    && !entry.getKey().equals("item_robots")) {
                contactList.add(entry.getValue());
            }
        }
        initData();
    }

    /**
     * @Title: checkMobileNum
     * @Description: 检查手机号合法性
     * @return boolean 返回类型
     */
    private boolean checkMobileNum() {
        // Only the length is checked. "13800138000" passes, and so does "010-1234567", which is
        // also 11 characters. A null number throws here.
        if (11 == phonenumber.length()) {
            return true;
        } else {
            return false;
        }
    }

    private void alertCallDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认拨打电话?").setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_CALL dials at once rather than opening the dialer, which needs
                        // the CALL_PHONE permission. The dialog is non-cancelable, so only "是" or
                        // "否" closes it.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                .parse("tel:" + phonenumber));
                        startActivity(intent);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
        builder.create();

    }

    private void alertMsgDia() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("确认发送短信?").setCancelable(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                        // number. The user still writes and sends the text.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                                .parse("smsto:" + phonenumber));
                        startActivity(intent);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
        builder.create();
    }

    /**
     * 添加contact
     */
    public void addContact() {
        // First gate: the logged-in IM user name matches the looked-up id, so the SDK's alert
        // activity shows the not-add-yourself message.
        if (MyApplication.getInstance().getUserName().equals(userInfo.getId())) {
            String st = getString(R.string.not_add_myself);
            startActivity(new Intent(this, com.easemob.chatuidemo.activity.AlertDialog.class).putExtra("msg", st));
            return;
        }

        // Second gate: already a contact. A blacklisted contact gets an alert explaining how to
        // restore them, and any other contact gets a toast. Neither sends a request.
        if (((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList().containsKey(userInfo.getId())) {
            // 提示已在好友列表中(在黑名单列表里)，无需添加
            if (EMContactManager.getInstance().getBlackListUsernames().contains(userInfo.getId())) {
                startActivity(new Intent(this, com.easemob.chatuidemo.activity.AlertDialog.class).putExtra("msg", "此用户已是你好友(被拉黑状态)，从黑名单列表中移出即可"));
                return;
            }
            String st3 = getString(R.string.This_user_is_already_your_friend);
            Toast.makeText(getApplicationContext(), st3, Toast.LENGTH_SHORT).show();
            return;
        }

        // Reuses the progressDialog field, so this replaces the reference to the lookup dialog.
        progressDialog = new ProgressDialog(this);
        String stri = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(stri);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // EMContactManager.addContact is run on a worker thread. The dialog and toasts are posted
        // back with runOnUiThread because they must be touched on the main thread.
        new Thread(new Runnable() {
            public void run() {

                try {
                    // 请求理由固定取自字符串资源
                    String s = getResources().getString(R.string.Add_a_friend);
                    EMContactManager.getInstance().addContact(userInfo.getId(), s);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = getResources().getString(R.string.send_successful);
                            Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_LONG).show();

                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = getResources().getString(R.string.Request_add_buddy_failure);
                            // The failure toast appends the exception message to the resource
                            // text.
                            Toast.makeText(getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }
        }).start();
    }
    

    /**
     * 按手机号查询用户
     *
     */
    private class SearchOfUserTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An indeterminate, cancelable dialog. Cancelling it closes only the dialog, and the
            // task keeps running.
            progressDialog = ProgressDialog.show(Activity_Linkman_Info.this, "",
                    "查询中···", true, true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Network request off the main thread. A result of "0" marks an unregistered number,
            // and anything else goes to JsonParser.
            String Result = webutil.getUserInfoByMobile(params[0], Token_list);

            return Result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Connectivity is tested after the request returns. When offline, neither init method
            // runs, so the name and phone stay unfilled.
            if (!NetUtil.isNetworkAvailable(Activity_Linkman_Info.this)) {
                Toast.makeText(Activity_Linkman_Info.this.getApplicationContext(),
                        "无网络！", Toast.LENGTH_SHORT).show();
            } else if ("0".equals(result)) {
                Toast.makeText(Activity_Linkman_Info.this.getApplicationContext(), "该用户未注册，无法添加！", Toast.LENGTH_SHORT)
                        .show();
                initEmptData();
            } else {

                try {
                    // Any parse exception, a null user or an id equal to "" ends in initEmptData.
                    userInfo = new JsonParser().SearchOfUser(result);
                    if (userInfo != null && !"".equals(userInfo.getId())) {
                        // Posts message 0 instead of calling getContactList directly, so the
                        // contact load runs on a later pass of the main looper.
                        mhandler.sendEmptyMessage(0);
                    } else {
                        initEmptData();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    initEmptData();
                }

            }
        }

    }

    /**
     * Created during field initialization on the main thread, so it is bound to the main looper.
     * Returning false lets Handler's own handleMessage run too.
     */
    Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 0, sent after a successful lookup, has an action.
            switch (msg.what) {
                case 0:
                    getContactList();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
}
