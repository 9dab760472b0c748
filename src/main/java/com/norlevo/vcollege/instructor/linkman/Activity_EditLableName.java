/*
 * Lets the user type a label name and hands it back to the caller as an activity result. "完成"
 * returns the text and closes the screen. The back button and the back key follow one rule: text
 * that is blank after trimming closes the screen without a result, and any other text opens a
 * dialog asking whether to save. Saving there reuses getLableName, and declining closes the
 * screen.
 */
package com.norlevo.vcollege.instructor.linkman;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 *  编辑标签名的页面
 */
public class Activity_EditLableName extends BaseActivity implements View.OnClickListener{
	

	// 各个控件
	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_playground_show;
	private EditText et_set_lablename;
	private WindowManager windowManager;
	private Display display;
	private Dialog savAgreeOrNot;
	private WindowManager.LayoutParams lp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editlablename);
		
		// The default display is kept so that alertSavDia can size the dialog to its width.
		this.windowManager = this.getWindowManager();
		this.display = windowManager.getDefaultDisplay();

		SysApplication.getInstance().addActivity(this);
		
		// 初始化控件
		this.initViews();
		// 填充控件数据
		this.initData();
 		
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		this.bt_back = (ImageButton) this.findViewById(R.id.imbt_back);
		this.tv_title = (TextView) this.findViewById(R.id.tv_title);
		this.tv_playground_show = (TextView) this
				.findViewById(R.id.tv_playground_show);
		
		this.et_set_lablename = (EditText) this.findViewById(R.id.et_set_lablename);
		
		this.bt_back.setVisibility(View.VISIBLE);
		this.tv_playground_show.setVisibility(View.VISIBLE);

		this.bt_back.setOnClickListener(this);
		this.tv_playground_show.setOnClickListener(this);


	}

	/**
	 * 填充控件数据
	 * 
	 */
	private void initData() {
		this.tv_title.setText("编辑标签名称");
		this.tv_playground_show.setText("完成");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			if ("".equals(et_set_lablename.getText().toString().trim())) {
				finishActivityFromRight();
			}else {
				alertSavDia();
			}
			break;
		case R.id.tv_playground_show:
			getLableName();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event is handled, and events repeated by a held key go to the
		// default handling. Returning true consumes the key, so the screen never closes without
		// this check.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("".equals(et_set_lablename.getText().toString().trim())) {
				finishActivityFromRight();	
			}else {
				alertSavDia();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取标签名
	 * 
	 */
	private void getLableName() {
		// The name is not trimmed here, so text made only of spaces is returned as it is, while
		// the back check treats it as blank.
		String lable_name = et_set_lablename.getText().toString();
		if ("".equals(lable_name)) {
			Toast.makeText(getApplicationContext(), "标签名为空", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent();
			intent.putExtra("lable_name", lable_name);
			// 设置-1传递值并传递结果
			setResult(-1, intent);
			finishActivityFromRight();
		}
	}
	
	private void alertSavDia() {
		// A new dialog is built on each call.
		savAgreeOrNot = new Dialog(this, R.style.MyDialog);
		savAgreeOrNot.setContentView(R.layout.joinroom_layout);
		
		TextView dialogContent = (TextView) savAgreeOrNot.findViewById(R.id.dialogContent);
		Button confirm = (Button) savAgreeOrNot.findViewById(R.id.confirm);
		Button cancle = (Button) savAgreeOrNot.findViewById(R.id.cancle);
		
		confirm.setText("保存");
		cancle.setText("不保存");
		dialogContent.setText("保存本次编辑？");
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savAgreeOrNot.dismiss();
				getLableName();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				savAgreeOrNot.dismiss();
				finishActivityFromRight();
			}
		});
				
		lp = savAgreeOrNot.getWindow().getAttributes();
		// Stretches the dialog window to the full display width in pixels.
		lp.width = display.getWidth();
		savAgreeOrNot.getWindow().setAttributes(lp);
		savAgreeOrNot.show();
	}

}
