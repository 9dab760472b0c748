/*
 * Shows a report screen with four option rows and a back button. Tapping any of the four rows
 * shows the same "举报成功！" toast and closes the screen, while the back button closes it with no
 * toast. Nothing is sent anywhere from here. initView must run before initData, because initData
 * writes to the title view that initView looks up.
 */
package com.norlevo.vcollege.definedim.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 * Acts as its own click listener, so onClick receives every registered view and tells them apart
 * by id.
 */
public class Tip_Activity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private ImageButton imbt_back;
	private RelativeLayout layout_1,layout_2,layout_3,layout_4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		SysApplication.getInstance().addActivity(this);

		initView();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);			//标题
		imbt_back = (ImageButton) findViewById(R.id.imbt_back);		//返回键
		layout_1 =   (RelativeLayout) findViewById(R.id.layout_1);		//第一项
		layout_2 =   (RelativeLayout) findViewById(R.id.layout_2);		//第二项
		layout_3 =   (RelativeLayout) findViewById(R.id.layout_3);		//第三项
		layout_4 =   (RelativeLayout) findViewById(R.id.layout_4);		//第四项

		imbt_back.setVisibility(View.VISIBLE);//返回键

		imbt_back.setOnClickListener(this);
		layout_1.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		layout_3.setOnClickListener(this);
		layout_4.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText(R.string.im_group_tip);

		// 软键盘隐藏
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		// The four report rows behave the same: toast, then the right-side close helper, then
		// finish().
		switch (v.getId()) {
		case R.id.layout_2:
			// 提示信息
			Toast.makeText(getApplicationContext(),
					"举报成功！", Toast.LENGTH_SHORT)
					.show();
			finishActivityFromRight();
			// finish() is called explicitly after the BaseActivity helper, so the screen ends
			// whatever that helper does.
			this.finish();
			break;
		case R.id.layout_4:
			// 提示信息
			Toast.makeText(getApplicationContext(),
								"举报成功！", Toast.LENGTH_SHORT)
					.show();
			finishActivityFromRight();
			this.finish();
			break;
		case R.id.layout_1:
			// 提示信息
			Toast.makeText(getApplicationContext(),
					"举报成功！", Toast.LENGTH_SHORT)
					.show();
			finishActivityFromRight();
			this.finish();
			break;
		case R.id.layout_3:
			// 提示信息
			Toast.makeText(getApplicationContext(),
							"举报成功！", Toast.LENGTH_SHORT)
					.show();
			finishActivityFromRight();
			this.finish();
			break;
		// Back skips the toast but takes the same two-step close path.
		case R.id.imbt_back:
			finishActivityFromRight();
			this.finish();
			break;
		}
	}

}
