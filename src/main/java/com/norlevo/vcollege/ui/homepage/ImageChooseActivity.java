/*
 * Shows a grid of images passed in through the launching intent, lets the user toggle up to a
 * fixed number of them, and hands the chosen ones to a publish screen picked by the "fromTag"
 * extra. onCreate reads the extras first, then initView builds the adapter over mDataList, and
 * initListener attaches the toggle handler; that order is needed because both use the fields set
 * from the intent. Selection is kept in two places: the isSelected flag on each ImageItem, which
 * the adapter draws, and selectedImgs, which the click handler keeps in step. Both the finish and
 * cancel actions start the publish screen again and close the chooser screens, but only finish
 * attaches the selection.
 */
package com.norlevo.vcollege.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.ImageGridAdapter;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.cmmzone.Activity_Fleamarkets_publish;
import com.norlevo.vcollege.ui.cmmzone.Activity_Music_Publish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity implements View.OnClickListener {
	private TextView cancelTv;
	private TextView mBucketNameTv;
	private Button mFinishBtn;
	private GridView mGridView;
	/**
	 * Replaced in onCreate by the intent's list; the adapter and the click handler share this same
	 * list object, so flag changes show once notifyDataSetChanged runs.
	 */
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private ImageGridAdapter mAdapter; // 自建适配器

	/**
	 * Keyed by imageId, so items that share an id count once; its size is what the limit check
	 * compares with availableSize.
	 */
	private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();

	// 传递过来的参数
	private String mBucketName;
	private String fromTag;
	private int availableSize;// 当前可选择数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		// 接收参数
		fromTag = getIntent().getStringExtra("fromTag");
		// Unchecked cast: the extra must hold a serialized List of ImageItem; a missing extra
		// yields null, which the next check replaces with an empty list.
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");

		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}
		mBucketName = getIntent().getStringExtra("buck_name");
		// Both a null and an empty bucket name fall back to the default title.
		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		// When the caller sends no limit, 9 images may be picked.
		availableSize = getIntent().getIntExtra("can_add_image_size", 9);

		// Registers the screen in the application-wide activity list.
		SysApplication.getInstance().addActivity(this);
		initView();
		initListener();
	}

	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title);
		cancelTv = (TextView) findViewById(R.id.action);
		mGridView = (GridView) findViewById(R.id.gridview);
		mFinishBtn = (Button) findViewById(R.id.finish_btn);

		// 显示标题
		mBucketNameTv.setText(mBucketName);

		// 加载图片
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImageGridAdapter(ImageChooseActivity.this, mDataList);
		mGridView.setAdapter(mAdapter);
		// Nothing is selected yet, so with the default limit the label ends in "(0/9)".
		mFinishBtn.setText(getString(R.string.image_chooser_finish_select) + "(" + selectedImgs.size() + "/" + availableSize + ")");
		mAdapter.notifyDataSetChanged();

		// 设置监听器
		mFinishBtn.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	private void initListener() {
		// 控件的点击监听器
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes mDataList directly because it is the adapter's own
				// list.
				ImageItem item = mDataList.get(position);
				if (item.isSelected) {
					item.isSelected = false;
					selectedImgs.remove(item.imageId);
				} else {
					// 判断选择数量
					if (selectedImgs.size() >= availableSize) {
						Toast.makeText(ImageChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
						return;
					}
					item.isSelected = true;
					selectedImgs.put(item.imageId, item);
				}
				// 动态更改完成按钮
				mFinishBtn.setText("完成" + "(" + selectedImgs.size() + "/" + availableSize + ")");
				// Redraws the grid so the tapped cell reflects its new isSelected flag.
				mAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.finish_btn:
			// 返回原activity，并关闭选图页面
			if ("playground".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_PlayGround_Publish_New.class);
			} else if ("fleamarket".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_Fleamarkets_publish.class);
			} else if ("lostproperty".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_LostProperty_Publish.class);
			} else if ("music".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_Music_Publish.class);
			}
			// The map's values are copied into a new ArrayList so they can travel as a
			// Serializable extra; their order follows HashMap iteration, not the grid order.
			intent.putExtra("image_list", new ArrayList(selectedImgs.values()));
			startActivity(intent);
			// Closes the chooser activities tracked by the application, then this one with a
			// right-side transition.
			MyApplication.getInstance().imgsChooseActivitys_Finish();
			finishActivityFromRight();
			break;
		case R.id.action:
			// 返回原activity，并关闭选图页面
			if ("playground".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_PlayGround_Publish_New.class);
			} else if ("fleamarket".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_Fleamarkets_publish.class);
			} else if ("lostproperty".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_LostProperty_Publish.class);
			} else if ("music".equals(fromTag)) {
				intent = new Intent(ImageChooseActivity.this, Activity_Music_Publish.class);
			}
			// Unlike finish, cancel starts the target without an "image_list" extra.
			startActivity(intent);
			MyApplication.getInstance().imgsChooseActivitys_Finish();
			finishActivityFromRight();
			break;
		default:
			break;
		}
	}
}
