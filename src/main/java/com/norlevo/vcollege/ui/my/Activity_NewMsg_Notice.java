/*
 * Shows a screen titled with the message-notice string: onCreate inflates the layout, initView
 * finds the back button and title and makes both visible, and initData sets the title text. The
 * back button is the only view given a click listener here, and its click closes the screen
 * through finishActivityFromRight.
 */
package com.norlevo.vcollege.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 * 消息
 * 
 */
public class Activity_NewMsg_Notice extends BaseActivity implements View.OnClickListener {

	private ImageButton bt_back; // 通用返回
	private TextView tv_title; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_message);
		// initView must run before initData, which writes to tv_title; that field is null until
		// initView finds it.
		initView();
		initData();
	}

	private void initView(){
		this.bt_back = (ImageButton)this.findViewById(R.id.imbt_back);
		this.tv_title = (TextView)this.findViewById(R.id.tv_title);
		
		this.bt_back.setOnClickListener(this);
		
		this.bt_back.setVisibility(View.VISIBLE);
		this.tv_title.setVisibility(View.VISIBLE);
	}
	
	private void initData(){
		this.tv_title.setText(R.string.my_set_message_notice);   // 设置标题
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}

}
