/*
 * Lists the phone's images grouped into albums, each row showing the album's name, its count and a
 * micro thumbnail of its first image. loadBuckets runs once in onCreate, querying MediaStore
 * newest first and grouping rows by bucket display name. Tapping an album opens
 * ImageChooseActivity with that album's image list, passing on fromTag and the remaining image
 * count unchanged. The page registers itself through imgsChooseActivitys_Add, and the action
 * button closes it.
 */
package com.norlevo.vcollege.ui.homepage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevo.vcollege.MyApplication;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.ImageBucket;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.photopicker.util.IntentConstants;
import com.norlevo.vcollege.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：按相册列出手机中的图片，点选一个相册后进入 ImageChooseActivity 选图，
 * 并转交 "fromTag" 与 "can_add_image_size"。选图完成时由 MyApplication.imgsChooseActivitys_Finish 关闭本页。
 */
public class ImageBucketChooseActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private TextView action;
	private ListView lv_buckets;
	/**
	 * Filled by loadBuckets before the adapter is set, and read by the adapter and by the item
	 * click handler.
	 */
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private String fromTag;
	private int availableSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		fromTag = getIntent().getStringExtra("fromTag");
		// The count defaults to 9 when the caller sends none under this key.
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, 9);
		SysApplication.getInstance().addActivity(this);
		MyApplication.getInstance().imgsChooseActivitys_Add(this);

		title = (TextView) findViewById(R.id.title);
		action = (TextView) findViewById(R.id.action);
		lv_buckets = (ListView) findViewById(R.id.lv_buckets);
		title.setText(R.string.image_bucket_title);
		action.setOnClickListener(this);

		// The query runs on the UI thread before the list is shown.
		loadBuckets();
		lv_buckets.setAdapter(new BucketAdapter());
		lv_buckets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = buckets.get(position);
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				// The album's own image list is sent, not a copy.
				intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) bucket.imageList);
				intent.putExtra(IntentConstants.EXTRA_BUCKET_NAME, bucket.bucketName);
				intent.putExtra("fromTag", fromTag);
				intent.putExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, availableSize);
				startActivitysFromRight(intent);
			}
		});
	}

	/** 从媒体库读出全部图片，按相册名分组，最新的在前 */
	private void loadBuckets() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// A LinkedHashMap keeps albums in first-seen order. Because rows come newest first, the
		// album with the most recent image is listed first, and the images inside each album are
		// newest first as well. For example, rows Camera, Screenshots, Camera give Camera (2),
		// then Screenshots (1).
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				// Rows without an album name all share one bucket keyed by null.
				String name = cursor.getString(2);
				ImageBucket bucket = map.get(name);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					map.put(name, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.sourcePath = cursor.getString(1);
				// The thumbnail path is set to the full image path; no separate thumbnail is
				// looked up.
				item.thumbnailPath = cursor.getString(1);
				bucket.imageList.add(item);
				// Kept equal to the list size after every row, so the count shown matches the
				// images passed on.
				bucket.count = bucket.imageList.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Clearing first keeps a repeated load from listing albums twice.
		buckets.clear();
		buckets.addAll(map.values());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action) {
			finishActivityFromRight();
		}
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; albums have no ids of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and every field is set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(R.layout.item_image_bucket,
						parent, false);
			}
			ImageBucket bucket = buckets.get(position);
			ImageView cover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
			TextView name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
			TextView count = (TextView) convertView.findViewById(R.id.tv_bucket_count);
			name.setText(bucket.bucketName);
			count.setText(String.valueOf(bucket.count));
			// An album is created only when a row is added to it, so index 0 always exists and
			// holds its newest image. The _ID column is parsed as a long, and the thumbnail is
			// fetched synchronously for each row drawn.
			cover.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
					Long.parseLong(bucket.imageList.get(0).imageId), MediaStore.Images.Thumbnails.MICRO_KIND, null));
			return convertView;
		}
	}
}
