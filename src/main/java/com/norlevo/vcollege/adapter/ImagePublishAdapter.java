/*
 * Binds picked images to a grid and appends the add cell while room remains. getCount decides
 * whether the add cell exists, getItem returns null for it, and getView swaps the image view for
 * the add view at that position. localUri builds the file URI that both this grid and
 * ImageGridAdapter load.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The grid of images picked for a post. While fewer than MAX_IMAGES are held, one more cell
 * follows them, at position == list size: the "+" cell that the callers open the picker from.
 */
public class ImagePublishAdapter extends BaseAdapter {

	/**
	 * Cap on image cells; at this count getCount drops the add cell.
	 */
	private static final int MAX_IMAGES = 9;

	private Context context;
	private List<ImageItem> dataList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ImagePublishAdapter(Context context, List<ImageItem> dataList) {
		this.context = context;
		this.dataList = dataList;
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();
	}

	private int getDataSize() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public int getCount() {
		int size = getDataSize();
		// Examples: 3 images give 4 cells, the last being the add cell; 9 images give 9 cells and
		// no add cell; 0 images or a null list give 1 cell, the add cell only.
		return size < MAX_IMAGES ? size + 1 : size;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item, so callers get null for any position at or past the list size.
		return position < getDataSize() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_publish_image, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_publish_image);
			holder.add = (TextView) convertView.findViewById(R.id.tv_publish_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position < getDataSize()) {
			holder.add.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(localUri(dataList.get(position)), holder.image, options);
		} else {
			// A recycled view may still be loading the picture of an earlier position; cancelling
			// keeps it from landing in this cell after it has become the add cell.
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setVisibility(View.GONE);
			holder.add.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The file URI of the item's thumbnail, or of the image itself when it has no thumbnail.
	 */
	static String localUri(ImageItem item) {
		// TextUtils.isEmpty treats null and "" alike, so an empty thumbnail path falls through to
		// sourcePath.
		String path = TextUtils.isEmpty(item.thumbnailPath) ? item.sourcePath : item.thumbnailPath;
		return path == null ? null : "file://" + path;
	}

	static class ViewHolder {
		ImageView image;
		TextView add;
	}

}
