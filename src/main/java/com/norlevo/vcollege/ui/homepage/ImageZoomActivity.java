/*
 * Shows the chosen images full-size in a ViewPager, starting at the given position, with a
 * "current/total" title. Delete removes the current image from the local copy and, by the same
 * position, from the list picked by fromTag. It then rebuilds the pages, and closes the screen
 * once no image is left. Each page decodes its image scaled down by a power of two, based on the
 * screen width.
 */
package com.norlevo.vcollege.ui.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.photopicker.util.IntentConstants;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.cmmzone.Activity_Fleamarkets_publish;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页已选图片的大图浏览：左右滑动查看 "image_list"，从 "current_img_position" 开始。
 * 删除会从发布页的图片列表中移除该图("lostproperty"、"fleamarket" 为该发布页的列表，其余为 AppConfig.mDataList)，
 * 发布页在 onResume 中刷新。
 */
public class ImageZoomActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton imbt_back;
	private TextView tv_title;
	private Button bt_zoom_delete;
	private ViewPager vp_zoom;
	/**
	 * A local copy of the images. Deletions are applied to it and to the source list by the same
	 * position.
	 */
	private List<ImageItem> images = new ArrayList<ImageItem>();
	private String fromTag;
	private ZoomAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom);
		SysApplication.getInstance().addActivity(this);
		fromTag = getIntent().getStringExtra("fromTag");
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
		if (list != null) {
			images.addAll(list);
		}
		int position = getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);

		imbt_back = (ImageButton) findViewById(R.id.imbt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_zoom_delete = (Button) findViewById(R.id.bt_zoom_delete);
		vp_zoom = (ViewPager) findViewById(R.id.vp_zoom);
		imbt_back.setVisibility(View.VISIBLE);
		imbt_back.setOnClickListener(this);
		bt_zoom_delete.setOnClickListener(this);
		adapter = new ZoomAdapter();
		vp_zoom.setAdapter(adapter);
		vp_zoom.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex();
			}
		});
		// An out-of-range start position is ignored, leaving the first page selected.
		if (position >= 0 && position < images.size()) {
			vp_zoom.setCurrentItem(position);
		}
		showIndex();
	}

	private void showIndex() {
		// Page 0 of 3 shows "1/3", and an empty list shows "0/0".
		tv_title.setText((images.isEmpty() ? 0 : vp_zoom.getCurrentItem() + 1) + "/" + images.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromRight();
			break;
		case R.id.bt_zoom_delete:
			if (images.isEmpty()) {
				break;
			}
			int position = vp_zoom.getCurrentItem();
			List<ImageItem> source = "lostproperty".equals(fromTag) ? Activity_LostProperty_Publish.mDataList
					: "fleamarket".equals(fromTag) ? Activity_Fleamarkets_publish.mDataList : AppConfig.mDataList;
			// The source list is checked separately because it may be shorter than the local copy.
			if (source != null && position < source.size()) {
				source.remove(position);
			}
			// Removes by index, since position is an int.
			images.remove(position);
			if (images.isEmpty()) {
				finishActivityFromRight();
				break;
			}
			// Setting the adapter again, together with POSITION_NONE, rebuilds every page so the
			// deleted one disappears.
			vp_zoom.setAdapter(adapter);
			// Deleting position 2 of 3 leaves 2 images, and page 1 is selected.
			vp_zoom.setCurrentItem(Math.min(position, images.size() - 1));
			showIndex();
			break;
		default:
			break;
		}
	}

	/** 按屏幕宽度缩小解码，避免大图占用过多内存 */
	private Bitmap decode(ImageItem item) {
		// The full image is preferred; the thumbnail path is used only when no source path is set.
		String path = item.sourcePath != null ? item.sourcePath : item.thumbnailPath;
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int target = getResources().getDisplayMetrics().widthPixels;
		int sample = 1;
		// Halves the image while half of the current width is still at least the screen width. A
		// 4000-pixel-wide image on a 1080-pixel screen gives sample 2, so it decodes at 2000
		// pixels wide.
		while (target > 0 && options.outWidth / (sample * 2) >= target) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private class ZoomAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageZoomActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Decoding runs on the UI thread for each page created; a null bitmap leaves the page
			// blank.
			imageView.setImageBitmap(decode(images.get(position)));
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is reported as changed, so no old page survives a rebuild.
			return POSITION_NONE;
		}
	}
}
