/*
 * Shows a menu screen with four image shortcuts and a six-entry menu list, and opens a different
 * screen for each choice. onCreate binds the views, then builds cmMenusList from two parallel
 * arrays. onClick handles the four image shortcuts and the back button. onItemClick maps a list
 * position from 0 to 5 to a target screen, reading that entry's display name from cmMenusList.
 * Each launch goes through startActivitysFromRight with a "fromTag" extra, or a title extra, that
 * the target screen receives.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.CmMzoneMenusAdapter;
import com.norlevo.vcollege.bean.CmMzoneMenuInfo;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.WebJsActivity;
import com.norlevo.vcollege.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class Activity_FleaMarket_Send extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView gv_defind_menus;

    private CmMzoneMenusAdapter cmMenusAdapter;

    private List<CmMzoneMenuInfo> cmMenusList;

    /**
     * Icons for the six menu entries; index i pairs with cmMenusText[i], so both arrays must stay
     * in the same order.
     */
    private int[] cmMenusImg = new int[]{R.drawable.ic_cmmzone_branch,
            R.drawable.ic_cmmzone_mzone, R.drawable.ic_cmmzone_offers,
            R.drawable.ic_cmmzone_find, R.drawable.ic_cmmzone_happy,
            R.drawable.ic_cmmzone_entertainment};

    private ImageView iv_find_allhappy;

    private ImageView iv_find_market;

    private ImageView iv_find_entertainment;

    private ImageView iv_find_around;

    private TextView tv_title;

    /**
     * Display names paired by index with cmMenusImg; it needs at least as many entries as
     * cmMenusImg, or initData throws ArrayIndexOutOfBoundsException.
     */
    private String[] cmMenusText = new String[]{"移动营业厅", "动感地带俱乐部",
            "移动优惠信息", "移动新发现", "移动带你吃喝玩乐", "娱乐扒"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_mzone_new);
        // Registers this activity with the application singleton so it is tracked alongside the
        // app's other activities.
        SysApplication.getInstance().addActivity(this);
        // initView must run before initData, because initData writes to tv_title, which stays null
        // until initView looks it up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     *
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_find_allhappy = (ImageView) findViewById(R.id.iv_find_allhappy);
        iv_find_market = (ImageView) findViewById(R.id.iv_find_market);
        iv_find_entertainment = (ImageView) findViewById(R.id.iv_find_entertainment);
        iv_find_around = (ImageView) findViewById(R.id.iv_find_around);
        iv_find_allhappy.setOnClickListener(this);
        iv_find_market.setOnClickListener(this);
        iv_find_entertainment.setOnClickListener(this);
        iv_find_around.setOnClickListener(this);
    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        tv_title.setText(R.string.menu_cm_mzone);
        cmMenusList = new ArrayList<CmMzoneMenuInfo>();
        // Builds one entry per icon, so the list has six items and list position i lines up with
        // array index i.
        for (int i = 0; i < cmMenusImg.length; i++) {
            CmMzoneMenuInfo cmMenu = new CmMzoneMenuInfo();
            // The id is the index as a string, for example "0" for the first entry.
            cmMenu.setId("" + i);
            cmMenu.setMenuLogo(cmMenusImg[i]);
            cmMenu.setMenuName(cmMenusText[i]);
            cmMenusList.add(cmMenu);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the flea-market case uses this default WebActivity intent; every other case builds
        // its own.
        Intent intent = new Intent(Activity_FleaMarket_Send.this, WebActivity.class);
        switch (v.getId()) {
            case R.id.iv_find_allhappy:// 吃喝玩乐
                Intent allhappyintent = new Intent(
                        Activity_FleaMarket_Send.this, Activity_CmAllHappyNews_List.class);
                allhappyintent.putExtra("cmMzoneTitle", "吃喝玩乐");
                // Sends a fixed title here, while list position 4 sends the name stored in
                // cmMenusList; both currently carry the same text.
                startActivitysFromRight(allhappyintent);
                break;
            case R.id.iv_find_market:// 跳蚤市场
                intent.putExtra("fromTag",
                        Configuration.CMMZONE_NEWSLIST_NEWFOUND);
                // Reads the user id from AppConfig.currentUserInfo, so that object must be set
                // before this button is tapped.
                intent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
                intent.putExtra("cmmzone_discoveryTitle", "跳蚤市场");
                startActivitysFromRight(intent);
                break;
            case R.id.iv_find_entertainment:// 娱乐扒
                Intent jsintent = new Intent(Activity_FleaMarket_Send.this,
                        WebJsActivity.class);
                jsintent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_PARTY);
                jsintent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
                startActivitysFromRight(jsintent);
                break;
            case R.id.iv_find_around:// 移动周边
                Intent around_intent = new Intent(Activity_FleaMarket_Send.this,
                        WebActivity.class);
                around_intent.putExtra("fromTag", Configuration.HOME_AROUND);
                around_intent.putExtra("home_title", getResources().getString(
                        R.string.user_defind_menu_around));
                // The around page opens only when Configuration.isChinaMobile is true; otherwise a
                // short toast is shown and nothing is launched.
                if (Configuration.isChinaMobile)
                    startActivitysFromRight(around_intent);
                else
                    Toast.makeText(getApplicationContext(), "非移动用户禁入!",
                            Toast.LENGTH_SHORT).show();

                break;
            // The back button just closes this screen without starting anything.
            case R.id.imbt_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(Activity_FleaMarket_Send.this, WebActivity.class);
        // Positions follow the order of cmMenusImg and cmMenusText; a position outside 0 to 5
        // matches no case and does nothing.
        switch (position) {
            case 0:// 移动营业厅
                intent.putExtra("fromTag",
                        Configuration.CMMZONE_NEWSLIST_CMHALL);
                // The title extra is keyed per menu type, for example "cmmzone_cmhallTitle" here
                // and "cmmzone_cmmzoneTitle" for position 1, so each target reads its own key.
                intent.putExtra("cmmzone_cmhallTitle", cmMenusList
                        .get(position).getMenuName());
                startActivitysFromRight(intent);
                break;
            case 1:// 动感地带
                intent.putExtra("fromTag",
                        Configuration.CMMZONE_NEWSLIST_CMMZONE);
                intent.putExtra("cmmzone_cmmzoneTitle", cmMenusList
                        .get(position).getMenuName());
                startActivitysFromRight(intent);
                break;
            case 2:// 移动优惠信息
                intent.putExtra("fromTag",
                        Configuration.CMMZONE_NEWSLIST_FAVOURABLE);
                intent.putExtra("cmmzone_favourableTitle", cmMenusList
                        .get(position).getMenuName());
                startActivitysFromRight(intent);
                break;
            case 3:// 移动新发现
                intent.putExtra("fromTag",
                        Configuration.CMMZONE_NEWSLIST_NEWFOUND);
                // Like the flea-market button, this sends the NEWFOUND tag and the current user
                // id, but its title comes from the list entry.
                intent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
                intent.putExtra("cmmzone_discoveryTitle", cmMenusList
                        .get(position).getMenuName());
                startActivitysFromRight(intent);
                break;
            case 4:// 吃喝玩乐
                Intent allhappyintent = new Intent(
                        Activity_FleaMarket_Send.this, Activity_CmAllHappyNews_List.class);
                allhappyintent.putExtra("cmMzoneTitle", cmMenusList
                        .get(position).getMenuName());
                startActivitysFromRight(allhappyintent);
                break;
            // Builds the same intent as the entertainment image button in onClick: WebJsActivity
            // with the party tag and the user id.
            case 5:// 娱乐扒
                Intent jsintent = new Intent(Activity_FleaMarket_Send.this,
                        WebJsActivity.class);
                jsintent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_PARTY);
                jsintent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
                startActivitysFromRight(jsintent);
                break;
        }
    }
}
