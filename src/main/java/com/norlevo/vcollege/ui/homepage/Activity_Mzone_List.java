/*
 * Shows a fixed menu of carrier services and opens each one in WebActivity. onCreate reads the
 * user's ids and token from the "user" preferences, then initView picks the hall image for the
 * school id and registers this activity as the click listener for every tile. onClick maps the
 * clicked view id to a Configuration tag and a title string, and passes both to WebActivity. The
 * back button closes the screen.
 */
package com.norlevo.vcollege.ui.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;

public class Activity_Mzone_List extends BaseActivity implements
		View.OnClickListener {
	private ImageButton bt_back;// 返回
	private TextView tv_title;// 标题
	private ImageView iv_cm_hall;
	private ImageView iv_cm_mobile_meal;
	private LinearLayout ll_mzone_phone;
	private LinearLayout ll_mzone_change;
	private LinearLayout ll_mzone_sall;
	private LinearLayout ll_mzone_broadband;
	private LinearLayout ll_mzone_holiday;
	private LinearLayout ll_mzone_new_preferential_activities;
	private String userid = "";
	private String school_id = "";
	private String token = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mzone_list);

		// Stored preference values win; AppConfig.currentUserInfo fills in only when a key is
		// missing.
		SharedPreferences nameSharedPreference = getSharedPreferences("user",
				MODE_PRIVATE);
		userid = nameSharedPreference.getString("userid",
				AppConfig.currentUserInfo.getId());
		school_id = nameSharedPreference.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		token = nameSharedPreference.getString("token",
				AppConfig.currentUserInfo.getToken());
		SysApplication.getInstance().addActivity(this);

		// initData writes to tv_title, so it has to follow initView.
		initView();
		initData();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ll_mzone_phone = (LinearLayout) findViewById(R.id.ll_mzone_phone);
		ll_mzone_change = (LinearLayout) findViewById(R.id.ll_mzone_change);
		ll_mzone_sall = (LinearLayout) findViewById(R.id.ll_mzone_sall);
		ll_mzone_broadband = (LinearLayout) findViewById(R.id.ll_mzone_broadband);
		ll_mzone_holiday = (LinearLayout) findViewById(R.id.ll_mzone_holiday);
		ll_mzone_new_preferential_activities = (LinearLayout) findViewById(R.id.ll_mzone_new_preferential_activities);
		iv_cm_hall = (ImageView) findViewById(R.id.iv_cm_hall);
		iv_cm_mobile_meal = (ImageView) findViewById(R.id.iv_cm_mobile_meal);
		// School "2" only reveals the hall image with its layout drawable; five other ids replace
		// the drawable, and any other id keeps the layout default.
		if ("2".equals(school_id)) {
			iv_cm_hall.setVisibility(View.VISIBLE);
		} else if ("68".equals(school_id)) {
			iv_cm_hall
					.setImageResource(R.drawable.ic_mzone_cm_hall_qichezhiyexueyuan);
		} else if ("278".equals(school_id)) {
			iv_cm_hall
					.setImageResource(R.drawable.ic_mzone_cm_hall_qilugongyedaxue);
		} else if ("279".equals(school_id)) {
			iv_cm_hall
					.setImageResource(R.drawable.ic_mzone_cm_hall_nanshanxueyuan);
		} else if ("559".equals(school_id)) {
			iv_cm_hall
					.setImageResource(R.drawable.ic_mzone_cm_hall_chuanmeixueyuan);
		} else if ("588".equals(school_id)) {
			iv_cm_hall
					.setImageResource(R.drawable.ic_mzone_cm_hall_jiaotongxueyuan);
		}
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		ll_mzone_phone.setOnClickListener(this);
		ll_mzone_change.setOnClickListener(this);
		ll_mzone_sall.setOnClickListener(this);
		ll_mzone_broadband.setOnClickListener(this);
		ll_mzone_holiday.setOnClickListener(this);
		ll_mzone_new_preferential_activities.setOnClickListener(this);
		// All eight tiles and the back button share one listener, so onClick tells them apart only
		// by view id; a new tile needs its own case there.
		iv_cm_hall.setOnClickListener(this);
		iv_cm_mobile_meal.setOnClickListener(this);
	}

	private void initData() {
		// A literal title, while each tile's title passed to WebActivity comes from string
		// resources.
		tv_title.setText("动感地带");
	}

	@Override
	public void onClick(View v) {
		// Each tile case puts two extras: "fromTag", a Configuration constant for that tile, and
		// "mzone_title", the tile's label looked up from resources at click time.
		Intent intent_main = new Intent(this, WebActivity.class);
		switch (v.getId()) {
		case R.id.ll_mzone_phone:
			// 话费充值
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_PHONE);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_phone));
			startActivitysFromRight(intent_main);
			break;
		case R.id.ll_mzone_change:
			// 礼品兑换
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_CHANGE);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_change));
			startActivitysFromRight(intent_main);
			break;
		case R.id.ll_mzone_sall:
			// 手机商城
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_SALL);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_sall));
			startActivitysFromRight(intent_main);
			break;
		case R.id.ll_mzone_broadband:
			// 佳宽带
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_BROADBAND);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_broadband));
			startActivitysFromRight(intent_main);
			break;
		case R.id.ll_mzone_holiday:
			// 尚游假期
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_HOLIDAY);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_holiday));
			startActivitysFromRight(intent_main);
			break;
		case R.id.ll_mzone_new_preferential_activities:
			// 新优惠活动
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_PRE_ACT);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_pre_act));
			startActivitysFromRight(intent_main);
			break;
		case R.id.iv_cm_hall:
			// 线下营业厅
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_CMHALL);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_cm_hall));
			startActivitysFromRight(intent_main);
			break;
		case R.id.iv_cm_mobile_meal:
			// 移动话费充值
			intent_main.putExtra("fromTag", Configuration.MZONE_LIST_MEAL);
			intent_main.putExtra("mzone_title",
					getResources().getString(R.string.mzone_list_cmmeal));
			startActivitysFromRight(intent_main);
			break;
		// Back ends the screen through BaseActivity's finishActivityFromRight; the intent built
		// above is not started on this path.
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		// Clicks from any other view do nothing.
		default:
			break;
		}
	}
}
