/*
 * Shows a QR card with an avatar, a name, a school and a QR image that encodes a user id. When the
 * launching intent carries a serialized UserInfo under "userInfo", initUserData shows that user;
 * otherwise initData shows the signed-in user from AppConfig.currentUserInfo. initView must run
 * first because both data methods write into the views it looks up. The back button is the only
 * click handled.
 */
package com.norlevo.vcollege.ui.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.UserInfo;
import com.norlevo.vcollege.code.util.EncodingHandler;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Options;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Activity_MyInfo_QRCard extends BaseActivity implements
		View.OnClickListener {

	private ImageButton bt_back;
	private TextView tv_title;
	private ImageView img_head;
	private ImageView img_qr;

	private TextView tv_name;
	private TextView tv_school;

	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_qrcard);

		// Null when the extra is missing, which selects the current-user branch below.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

		SysApplication.getInstance().addActivity(this);

		initView();

		if (userInfo == null) {
			initData();
		} else {
			initUserData();
		}

	}

	private void initView() {

		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_head = (ImageView) findViewById(R.id.img_head);
		img_qr = (ImageView) findViewById(R.id.img_qr);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_school = (TextView) findViewById(R.id.tv_school);

		bt_back.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);

		bt_back.setOnClickListener(this);
	}

	private void initData() {
		tv_title.setText(R.string.my_info_qrname_card_title);

		// Falls back to the real name when the nickname is null or empty.
		if (AppConfig.currentUserInfo.getNickname() == null
				|| "".equals(AppConfig.currentUserInfo.getNickname())) {
			tv_name.setText(AppConfig.currentUserInfo.getRealname());
		} else {
			tv_name.setText(AppConfig.currentUserInfo.getNickname());
		}

		tv_school.setText(AppConfig.currentUserInfo.getSchool());

		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		// Sets up the shared ImageLoader singleton with a default configuration before this
		// branch's displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// A null or empty image path shows the bundled default head; any other value is handed to
		// the loader as a URL and displayed asynchronously.
		if (AppConfig.currentUserInfo.getImgpath() == null) {
			img_head.setImageResource(R.drawable.ic_head);
		} else if ("".equals(AppConfig.currentUserInfo.getImgpath())) {
			img_head.setImageResource(R.drawable.ic_head);
		} else {
			String headUrl = AppConfig.currentUserInfo.getImgpath();
			imageLoader.displayImage(headUrl, img_head, options);
		}

		String str_currentUserId = AppConfig.currentUserInfo.getId();

		// The QR payload is only the user id string, created with size argument 500; an empty or
		// null id leaves the QR view blank with no message in this branch.
		if (null != str_currentUserId && !TextUtils.isEmpty(str_currentUserId)) {
			try {
				// 生成二维码图片
				Bitmap _Bitmap = EncodingHandler.createQRCode(str_currentUserId,
						500);
				img_qr.setImageBitmap(_Bitmap);
			} catch (WriterException e) {
				Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void initUserData() {
		// The title is the other user's nickname with a fixed suffix, and this branch has no
		// real-name fallback for the name.
		tv_title.setText(userInfo.getNickname() + "的二维码");
		tv_name.setText(userInfo.getNickname());
		tv_school.setText(userInfo.getSchool());
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		if (userInfo.getImgpath() == null) {
			img_head.setImageResource(R.drawable.ic_head);
		} else if ("".equals(userInfo.getImgpath())) {
			img_head.setImageResource(R.drawable.ic_head);
		} else {
			String headUrl = userInfo.getImgpath();
			imageLoader.displayImage(headUrl, img_head, options);
		}

		String str_userUserId = userInfo.getId();

		// Here an empty or null id shows a toast instead of leaving the QR view blank silently,
		// and a WriterException shows a separate toast.
		if (null != str_userUserId && !TextUtils.isEmpty(str_userUserId)) {
			try {
				// 生成二维码图片
				Bitmap _Bitmap = EncodingHandler.createQRCode(str_userUserId,
						500);
				img_qr.setImageBitmap(_Bitmap);
			} catch (WriterException e) {
				Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(getApplicationContext(), "不能为空", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		}
	}

}
