/*
 * Shows student members in rows that can slide to reveal a delete area; tapping that area removes
 * the student from the held list and refreshes the rows. Each row wraps the search result item
 * layout in a SliderView, and the holder looks up its views through that wrapper. updateListView
 * swaps in a list, treating null as empty. getStudentsList returns the same list object, so
 * removals made here are visible to whoever reads it.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.norlevo.widget.SliderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动删除适配器
 * 
 */
public class SlideLableMembersAdapter extends BaseAdapter {
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context context;
	private List<StudentsInfo> studentInfoList;
	
	public SlideLableMembersAdapter(Context context, List<StudentsInfo> studentInfoList){
		this.context=context;
		this.studentInfoList = studentInfoList;
	}
	
	public void updateListView(List<StudentsInfo> list) {
		if(list == null){
			this.studentInfoList = new ArrayList<StudentsInfo>();
		} else {
			this.studentInfoList = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取数据
	 * @return
	 */
	public List<StudentsInfo> getStudentsList(){
		return this.studentInfoList;
	}
	@Override
	public int getCount() {
		return studentInfoList == null ? 0 : studentInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return studentInfoList == null ? null : studentInfoList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns SliderView instances for
		// recycling.
		SliderView slideView = (SliderView) convertView;
		ViewHolder holder = null;
		if (slideView == null) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_item, null);
			slideView = new SliderView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		StudentsInfo studentInfo = studentInfoList.get(position);
		// Called on every bind, including recycled rows that may still carry slide state from
		// another position.
		slideView.shrink();
		// Refreshed on each bind so the delete listener removes the row's current position;
		// tapping row 2 removes index 2 and shifts later students down by one.
		holder.deleteHolder.setTag(position);
		if(studentInfo==null){
			holder.tv_name.setText("");
		}else{
			holder.tv_name.setText(studentInfo.getREAL_NAME());
		}
		if(studentInfo!=null&&studentInfo.getIMG_PATH()!=null&&!"".equals(studentInfo.getIMG_PATH())){
			this.imageLoader = ImageLoader.getInstance();
			this.options = Options.getListOptions();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage(studentInfo.getIMG_PATH(), holder.iv_headlogo, options);
		}else{
			holder.iv_headlogo.setImageResource(R.drawable.btn_xtmrqtx_one);
		}
		
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();
				// pos is a primitive int, so List.remove(int index) is chosen rather than
				// remove(Object).
				studentInfoList.remove(pos);
				notifyDataSetChanged();				
			}
		});
    return slideView;
	}
	
	static class ViewHolder{
		public CircleImg iv_headlogo;
		public TextView tv_name;
		public ViewGroup deleteHolder;
		
		/**
		 * Receives the SliderView wrapper, so the lookups search its content view as well as any
		 * views of its own.
		 */
		ViewHolder(View view) {
			iv_headlogo = (CircleImg)view.findViewById(R.id.iv_headlogo);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
}
