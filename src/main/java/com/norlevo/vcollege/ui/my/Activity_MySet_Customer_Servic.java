/*
 * Shows a customer service screen with a phone label. Tapping the label asks for confirmation and
 * then places a call straight away through ACTION_CALL. The back button closes the screen with the
 * slide-from-right transition.
 */
package com.norlevo.vcollege.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.ui.BaseActivity;

/**
 * 客服
 * 
 */
public class Activity_MySet_Customer_Servic extends BaseActivity implements
		View.OnClickListener {

	private ImageButton bt_back;
	private TextView tv_title;
	private TextView tv_custom_service_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset_customer_servic);
		SysApplication.getInstance().addActivity(this);
		initView();
		// Runs after initView because it writes to tv_title, which initView assigns.
		initData();
	}

	private void initView() {
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_custom_service_phone = (TextView) findViewById(R.id.tv_custom_service_phone);

		bt_back.setVisibility(View.VISIBLE);
		
		bt_back.setOnClickListener(this);
		tv_custom_service_phone.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText("客服");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_custom_service_phone:
			
			alertDia();
			
			break;
		case R.id.imbt_back:
			finishActivityFromRight();
			break;

		default:
			break;
		}
	}
	
	
	/** 确认后拨打客服电话 */
	private void alertDia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(Activity_MySet_Customer_Servic.this);
		// Because the dialog is not cancelable, back presses and outside touches do not close it;
		// only the Yes or No button does.
		builder.setMessage("确定拨打?")
		       .setCancelable(false)
		       .setPositiveButton("是", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		               //start phone
		        	   Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010000000000"));
						startActivity(intent);
		           }
		       })
		       .setNegativeButton("否", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       }).show();
		builder.create();
	}
}
