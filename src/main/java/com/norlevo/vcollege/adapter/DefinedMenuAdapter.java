/*
 * Shows the user's chosen menu as rows of logo and name with a delete button, and saves deletions
 * to SharedPreferences. The constructor picks a preferences file by schoolid, reads the current
 * user's stored menu string keyed by user id, and keeps an editor. setupView binds each row and
 * decides whether its delete button may show. Its click handler rewrites the stored string without
 * the row's CONFIGID, commits it, removes the row from menusList and refreshes. setIsShowDelete
 * switches delete mode for every eligible row at once.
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

/**
 * 自定义menu
 */
public class DefinedMenuAdapter extends BaseAdapter {
	Context context;
	private List<EntryListbean> menusList;	

	private boolean isShowDelete;	
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	   /**
	    * In-memory copy of the stored menu string; the delete handler reads and replaces it, so
	    * successive deletes build on each other without rereading preferences.
	    */
	   private String usermenusArray;//用户菜单
	    private String usermenus;
	    private String schoolid;
	    /**
	     * Collects the digit strings removed by deletes; it is cleared only at construction.
	     */
	    private ArrayList<String> arraylist =new ArrayList<String>();//记录删除后的镇集合
	    private SharedPreferences.Editor menuseditor;
		private SharedPreferences definmenus;
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		DefinedMenuAdapter.this.notifyDataSetChanged();
	}

	
	public DefinedMenuAdapter(Context context, List<EntryListbean> menusList,String schoolid) {
		super();
		this.context = context;
		this.menusList = menusList;		
		this.schoolid = schoolid;
		arraylist.clear();
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	
		// School id "2" uses the privatemenus file and any other id uses car_privatemenus, so the
		// two groups keep separate stored menus.
		if ("2".equals(this.schoolid)) {
		     definmenus=this.context.getSharedPreferences("privatemenus", Context.MODE_PRIVATE);
			}else{
		     definmenus=this.context.getSharedPreferences("car_privatemenus", Context.MODE_PRIVATE);}
   		// AppConfig.currentUserInfo must be set before construction, because its id is the
   		// preferences key.
   		usermenus = AppConfig.currentUserInfo.getId();
		   menuseditor=definmenus.edit();
   		// "[]" is the default when the user has nothing stored yet.
   		usermenusArray =	definmenus.getString(usermenus,"[]");
	}

	/**
	 * 例如 listview中adapter中convertView原理 如果是空则 inflate 如果非空则使用原来的converView
	 * 然后返回设置好的converView。
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_defind_menu_list, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView
					.findViewById(R.id.item_defind_menu_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_defind_menu_text);
			
			holder.delete = (ImageView) convertView
					.findViewById(R.id.item_defind_menu_delete);
		// An empty LOGO falls back to the default drawable, otherwise the URL is loaded; setupView
		// repeats this on every bind, including recycled rows.
		if ("".equals(menusList.get(position).getLOGO())) {		
			holder.logo.setImageResource(R.drawable.ic_head);
					} else {		
						final String headUrl = menusList.get(position).getLOGO();						
						imageLoader.displayImage(headUrl, holder.logo, options);
					}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setupView(holder, position);
		return convertView;
	}

	private void setupView(ViewHolder holder, int position) {
		int seat = position;
		if (menusList != null && menusList.size() > 0) {
			final EntryListbean defindMenu = menusList.get(seat);			
			defindMenu.getID();			
			final String logo = defindMenu.getLOGO();
			String name = defindMenu.getNAME();				
			final String configid= defindMenu.getCONFIGID();
			if ("".equals(logo)) {		
				holder.logo.setImageResource(R.drawable.ic_head);
						} else {		
							final String headUrl = logo;						
							imageLoader.displayImage(headUrl, holder.logo, options);
						}
			holder.name.setText(name);
			// The row position goes on the button's tag so the click handler removes the row most
			// recently bound to this button.
			holder.delete.setTag(seat);
			if ("2".equals(this.schoolid)) {
				// The first five positions never show delete, whatever the delete mode; both
				// school-id branches apply the same rules.
				if (position == 0||1==position||2==position||3==position||4==position) {
					holder.delete.setVisibility(View.GONE);
				} else {
					 if ("12".equals(menusList.get(position).getID())) {
						 holder.delete.setVisibility(View.GONE);
						}else {
							
							holder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
						}
					
				}
		
			} else {
				 if (position == 0||1==position||2==position||3==position||4==position) {
					holder.delete.setVisibility(View.GONE);
				} else {
				 if ("12".equals(menusList.get(position).getID())) {
						 holder.delete.setVisibility(View.GONE);
						}else {
						 holder.delete.setVisibility(isShowDelete ? View.VISIBLE
								: View.GONE);
						}
							}
						}
			
			// CONFIGID "34" and "36" also never show delete, overriding the result chosen above.
			if (menusList.get(position).getCONFIGID().equals("34")) {
				holder.delete.setVisibility(View.GONE);
			}
			
			if (menusList.get(position).getCONFIGID().equals("36")) {
				holder.delete.setVisibility(View.GONE);
			}
			
			// The listener is replaced on each bind, so the captured configid always matches the
			// row the button currently shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView iv_delete = (ImageView) v;
					int position = (Integer) iv_delete.getTag();											
				    String[] strs;
				    // Example: a stored ["3","12"] splits into ["3" and "12"], whose digits are 3
				    // and 12; deleting CONFIGID 12 keeps only 3 and saves ["3"]. The default "[]"
				    // yields no digits, so nothing is kept.
				    strs = usermenusArray.split("\\,");//用逗号分割
					JSONArray jsonArray = new JSONArray();				
					for (int i = 0; i < strs.length; i++) {
						//判断此位置是不是删除的位置，是的话添加到记录集合
						  if (configid.equals(indexnumber(strs[i]))) {
							   arraylist.add(indexnumber(strs[i]));						
						  }  else if (!"".equals(indexnumber(strs[i]))) {
				                //不是删除的位置则保留到新集合中
							   jsonArray.put(indexnumber(strs[i]));
						  }
				}											
				    // The in-memory copy is updated along with the saved value, so the next delete
				    // starts from the shortened list.
				    usermenusArray =jsonArray.toString();			
				    //进行sharedperferences存储					
				    menuseditor.putString(usermenus, jsonArray.toString());
				    menuseditor.commit();
					// Removing by the tagged position shifts later rows up by one; the refresh
					// rebinds their tags to the new positions.
					menusList.remove(position);
					DefinedMenuAdapter.this.notifyDataSetChanged();
				}
			});
			
		}

	}

	@Override
	public int getCount() {
		return menusList == null ? 0 : menusList.size();
	}

	@Override
	public Object getItem(int position) {
		return menusList == null ? null : menusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public ImageView logo;
		public TextView name;
		public ImageView delete;
	}
	/**
	 * Trims the input and keeps only the characters '0' to '9' (codes 48 to 57), so " \"36\"]"
	 * gives "36" and blank input gives "".
	 */
	public String indexnumber(String str) {
		String get_str = "";
		str = str.trim();
		if (str == null || "".equals(str)) {
			return get_str;
		}
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
				get_str += str.charAt(i);
			}
		}
		return get_str;
	}
}
