/*
 * Shows a static privacy screen: onCreate inflates its layout, registers the activity with
 * SysApplication, then initView makes the back button and title visible. initData sets the title
 * from a string resource.
 */
package com.norlevo.vcollege.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 * 隐私
 * 
 */
public class Activity_MySet_Privacy extends BaseActivity implements View.OnClickListener{

	private ImageButton bt_back;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_privacy);
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		bt_back.setOnClickListener(this);
		
		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
	}
	private void initData(){
		tv_title.setText(R.string.my_set_set_privacy);
	}

	@Override
	public void onClick(View v) {
		// Back is the only click handled; it closes the screen through finishActivityFromRight.
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}
}
