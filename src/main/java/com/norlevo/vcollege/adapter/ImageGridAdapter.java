/*
 * Shows each ImageItem of an album as a grid cell whose picture Universal Image Loader loads from
 * local storage, with the selection mark shown or hidden by the item's isSelected flag. Cells are
 * recycled through a ViewHolder, so every bind sets both the image and the mark. The process-wide
 * loader gets a default configuration only if nothing has initialised it yet.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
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
 * The images of one album for choosing; a chosen image (ImageItem.isSelected) carries a mark.
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> dataList;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		this.context = context;
		this.dataList = dataList;
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance returns one shared loader; init runs only when it is not yet set
		// up, so a configuration made elsewhere is kept.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// Memory caching spares decoding a cell again when it scrolls back; considerExifParams
		// turns photos according to their EXIF orientation.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_grid_image);
			holder.selected = (TextView) convertView.findViewById(R.id.tv_grid_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		// The URI comes from ImagePublishAdapter.localUri, so this grid and the publish grid both
		// read the thumbnail first and fall back to the source file.
		imageLoader.displayImage(ImagePublishAdapter.localUri(item), holder.image, options);
		// Set in both states because a recycled cell may still carry the mark of an earlier item.
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView selected;
	}

}
