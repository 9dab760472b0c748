/*
 * Shows a user's custom menu entries as a grid, each with a logo, a name and a delete icon. The
 * constructor chooses a preferences file by school id and reads that user's saved menu ids, stored
 * as JSON array text keyed by the current user's id. getView inflates or reuses a row and hands it
 * to setupView, which binds the entry and attaches the delete handler. On delete, the handler
 * rewrites the saved id list without the entry's config id, commits it, keeps the in-memory text
 * in step, removes the item from the list and redraws the grid.
 */
package com.norlevo.vcollege.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GridAdapter extends BaseAdapter {
	/**
	 * Collects each stored id that matched a deleted entry's config id; it is emptied only in the
	 * constructor.
	 */
	private ArrayList<String> arraylist= new ArrayList<String>();
	Context context;	//上下文
	private List<EntryListbean> menusList;
	private SharedPreferences definmenus;// get 个人的自定义信息
	private SharedPreferences.Editor menuseditor;
	/**
	 * In-memory copy of the saved JSON text, updated after each delete so the next delete starts
	 * from the latest list.
	 */
	private String usermenusArray;
	private String schoolid;
	private String usermenus;// get 个人的自定义信息
	private boolean isShowDelete;
	// universal imageLoader
    private DisplayImageOptions options;
    protected ImageLoader imageLoader;
	public GridAdapter(Context context,List<EntryListbean> list, String schoolid)
	{
		this.context = context;
		this.menusList = list;
		this.schoolid = schoolid;
		arraylist.clear();
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();

		// School id "2" uses "privatemenus"; any other value, null included, uses
		// "car_privatemenus", and "2".equals keeps a null id from throwing.
		if("2".equals(schoolid)){
			definmenus = this.context.getSharedPreferences("privatemenus", Context.MODE_PRIVATE);
		}else{
			definmenus = this.context.getSharedPreferences("car_privatemenus", Context.MODE_PRIVATE);
		}
	
		usermenus = AppConfig.currentUserInfo.getId();
		menuseditor = definmenus.edit();
		// With nothing saved the default "[]" splits into one piece with no digits, so the delete
		// loop keeps nothing from it.
		usermenusArray = definmenus.getString(usermenus, "[]");

	}
	/**
	 * Redraws the grid so every visible row is rebound with the new flag.
	 */
	public void setIsShowDelete(boolean isShowDelete){
		this.isShowDelete=isShowDelete;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			// A row is inflated only when no recycled view is offered; setupView binds the logo
			// again on every call, so recycled rows also get the current entry's image.
			if (convertView == null) {
				convertView= LayoutInflater.from(context).inflate(R.layout.item_defind_menu_list, null);
				holder=new ViewHolder();
				holder.logo=(ImageView) convertView.findViewById(R.id.item_defind_menu_img);
				holder.name=(TextView) convertView.findViewById(R.id.item_defind_menu_text);
				holder.delete=(ImageView) convertView.findViewById(R.id.item_defind_menu_delete);
				if ("".equals(menusList.get(position).getLOGO())) {
					holder.logo.setImageResource(R.drawable.ic_head);
				} else {

					String headUrl = menusList.get(position).getLOGO();
					imageLoader.displayImage(headUrl, holder.logo, options);
				}

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			setupView(holder, position);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		

		return convertView;
	}

	public static class ViewHolder{
		public ImageView logo;
		public TextView name;
		public ImageView delete;
	}
	
	private void setupView(ViewHolder holder, int position) {
		final int age = position;
		if (menusList!=null&&menusList.size()>0){
			EntryListbean defindMenu = menusList.get(age);
			String id =defindMenu.getID();
			String logo= defindMenu.getLOGO();
			String name= defindMenu.getNAME();
			final String configid= defindMenu.getCONFIGID();
			if ("".equals(logo)) {
				holder.logo.setImageResource(R.drawable.ic_head);
			} else {

				String headUrl = logo;
				imageLoader.displayImage(headUrl, holder.logo, options);
			}
			holder.name.setText(name);

			// The row's position rides on the icon's tag and is read back at click time, matching
			// the position this row was last bound to.
			holder.delete.setTag(age);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageView iv_delete = (ImageView) v;
					int del_position = (Integer) iv_delete.getTag();
					// The stored text is a JSON array; splitting on commas and keeping digits
					// turns ["3","12"] into "3" and "12". Entries equal to configid or empty are
					// dropped and the rest are rewritten in order.
					String[] strs=usermenusArray.split("\\,");
					JSONArray  jsonArray=new JSONArray();
					for (int i = 0 ; i<strs.length;i++) {
						// With saved ["3","12"] and configid "12", "3" goes into the new array and
						// "12" into arraylist, so ["3"] is saved.
						if (configid.equals(indexnumber(strs[i]))){
							arraylist.add(indexnumber(strs[i]));
						}else if (!"".equals(indexnumber(strs[i]))){
							jsonArray.put(indexnumber(strs[i]));
						}
					}

					usermenusArray=jsonArray.toString();
					menuseditor.putString(usermenus, jsonArray.toString());
					// commit writes synchronously before the list is changed.
					menuseditor.commit();
					// An index error here is ignored; the saved ids have already been rewritten by
					// then.
					try {
						menusList.remove(del_position);
					}catch (Exception e){
					}
					notifyDataSetChanged();
				}
			});
		}
	}
	@Override
	public int getCount() {
		if(menusList!=null)return menusList.size();
		return 0;
	}

	@Override
	public Object getItem(int item) {
		return menusList == null ? null : menusList.get(item);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the row id.
		return id;
	}


	/**
	 * Keeps only ASCII 0 to 9 (48 to 57), e.g. " \"12\"]" gives "12". Text with no digits, such as
	 * "[]", gives "".
	 */
	public String indexnumber(String str) {
		// Trimming first drops spaces around the piece before the digits are picked out.
		String numberstr = str.trim();
		String digitstring = "";
		if (numberstr == null || "".equals(numberstr)) {

		} else {
			for (int i = 0; i < numberstr.length(); i++) {
				if (numberstr.charAt(i) >= 48 && numberstr.charAt(i) <= 57) {
					digitstring += numberstr.charAt(i);
				}
			}
		}

		return digitstring;
	}

}
