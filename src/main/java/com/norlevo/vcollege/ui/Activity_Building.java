/*
 * Shows a placeholder screen that has only a title and a back button, and registers itself in
 * SysApplication's activity list like the app's other screens. The back button closes it through
 * finishActivityFromRight.
 */
package com.norlevo.vcollege.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;

/**
 * 建设中：尚未开放的功能显示的占位页面。
 */
public class Activity_Building extends BaseActivity implements View.OnClickListener {

	private ImageButton bt_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building);
		SysApplication.getInstance().addActivity(this);
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		tv_title.setText(R.string.building_title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imbt_back) {
			// Only the back button is listened to, so any other id does nothing.
			finishActivityFromRight();
		}
	}
}
