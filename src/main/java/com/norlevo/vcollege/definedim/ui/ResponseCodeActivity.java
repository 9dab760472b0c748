/*
 * Shows a QR code generated from the room id passed in the "roomId" extra, under a group QR code
 * title. onCreate binds the views first so that initCode can place the bitmap. An empty or missing
 * id, or an encoding failure, only shows a toast.
 */
package com.norlevo.vcollege.definedim.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.code.util.EncodingHandler;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.zxing.WriterException;

/**
 * 
 * @ClassName: ResponseCodeActivity
 * @Description: 群二维码
 */
public class ResponseCodeActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title;
	private ImageButton bt_back;
	private ImageView mImageView;
	private String roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_response_code);
		// A null or empty roomId is handled in initCode, which shows a toast and sets no image.
		roomId = getIntent().getStringExtra("roomId");
		SysApplication.getInstance().addActivity(this);
		initView();
		initCode();
	}

	/**
	 * 
	 * @Title: initCode
	 * @Description: 初始化群二维码
	 */
	private void initCode() {
		if (!TextUtils.isEmpty(roomId)) {
			Bitmap mBitmap = null;
			try {
				// The room id string is encoded into a QR bitmap through EncodingHandler with a
				// size argument of 500.
				mBitmap = EncodingHandler.createQRCode(roomId, 500);
				mImageView.setImageBitmap(mBitmap);
			} catch (WriterException e) {
				Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// 初始化控件
	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title); // 标题
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		mImageView = (ImageView) findViewById(R.id.iv_qr_image);
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		tv_title.setText("群二维码");
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			finish();
			break;

		default:
			break;
		}
	}
}
