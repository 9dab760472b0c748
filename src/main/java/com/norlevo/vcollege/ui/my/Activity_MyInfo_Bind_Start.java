/*
 * Shows the bound mobile number from the in-memory user and offers a button that opens the
 * phone-binding screen. Before launching that screen it registers itself with MyApplication's
 * change-phone group, so a successful rebinding can close it together with the binding screen.
 * Back just finishes it.
 */
package com.norlevo.vcollege.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 * 更换手机号入口
 */
public class Activity_MyInfo_Bind_Start extends BaseActivity implements View.OnClickListener {

	private Button bt_update_bind_go;// 更换手机号按钮
	private ImageButton bt_back;// 返回按钮
	private TextView tv_title;// 标题
	private TextView tv_bind_mobile_num;// 已绑定手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_bind_start);
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_bind_mobile_num = (TextView) findViewById(R.id.tv_bind_mobile_num);
		bt_update_bind_go = (Button) findViewById(R.id.bt_update_bind_go);
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		bt_update_bind_go.setOnClickListener(this);
	}

	private void initData() {
		// Read from AppConfig.currentUserInfo rather than from preferences, so it shows the number
		// currently held in memory.
		tv_bind_mobile_num.setText(AppConfig.currentUserInfo.getMobile());
		tv_title.setText("更换手机号");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_update_bind_go:
			Intent intent = new Intent(this, Activity_MyInfo_Bind_Phone.class);
			// Registered before the launch, so this screen is already in the group when the
			// binding screen succeeds.
			MyApplication.getInstance().updatePhoneActivitys_Add(this);
			startActivitysFromRight(intent);
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		}
	}
}
