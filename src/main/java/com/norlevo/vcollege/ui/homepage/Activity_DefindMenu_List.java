/*
 * Lets the current user choose which entries from a menu list received as JSON in the intent
 * appear in their personal menu, and saves that choice. onCreate reads the saved config ids from a
 * preferences file chosen by school id, keyed by user id, then parses the intent string and keeps
 * only entries whose ISPLUS is "1". initData builds one row per kept entry and marks it "add" when
 * its id is among the saved ones. Row clicks flip that mark, and submit writes the marked ids back
 * under the same key.
 */
package com.norlevo.vcollege.ui.homepage;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.DefinedMenusAdapter;
import com.norlevo.vcollege.bean.DefindMenuInfo;
import com.norlevo.vcollege.bean.EntryListbean;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 自定义菜单列表
 *
 */
@SuppressWarnings("deprecation")
public class Activity_DefindMenu_List extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageButton bt_back;
	private TextView tv_title;
	private ListView lv_defindmenus_list;
	private int[] defindMenusImg=new int[]{R.drawable.user_menu_cmfind,R.drawable.user_menu_exam,R.drawable.user_menu_happy,
			R.drawable.user_menu_train,R.drawable.user_menu_lessonexcel};
	private List<DefindMenuInfo> defindMenusList;
	private DefinedMenusAdapter defindmenusAdapter;
	private Button bt_submit;
	
	private SharedPreferences menussharedPreferences;
	private SharedPreferences.Editor menuseditor;
	private JSONArray jsonArray;
	
	private String EntryListMenusstr="";
	private JsonParser jsonParser;
	
	private String school_id;
	private ArrayList<EntryListbean> entrylist=new ArrayList<EntryListbean>();
	private ArrayList<EntryListbean> entrylist_jiahao=new ArrayList<EntryListbean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_defindmenu_list);
		//获取 SharedPreferences 对象
		SharedPreferences userSharedPreferences=getSharedPreferences("user", MODE_PRIVATE);
		// The school id stored in the "user" preferences wins; the in-memory user info is only the
		// default.
		school_id=userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
		
		// School "2" keeps its selections in "privatemenus"; every other school uses
		// "car_privatemenus". Reading and saving both go through the editor opened here.
		if("2".equals(school_id)){
			menussharedPreferences=getSharedPreferences("privatemenus", MODE_PRIVATE);
			menuseditor=menussharedPreferences.edit();
			String usermenus=AppConfig.currentUserInfo.getId();
			try {
				// The "[]" default means a user with nothing saved starts from an empty array, not
				// a parse failure.
				jsonArray=new JSONArray(menussharedPreferences.getString(usermenus, "[]"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			menussharedPreferences=getSharedPreferences("car_privatemenus", MODE_PRIVATE);
			menuseditor=menussharedPreferences.edit();
			String usermenus=AppConfig.currentUserInfo.getId();
			try {
				jsonArray=new JSONArray(menussharedPreferences.getString(usermenus, "[]"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		jsonParser=new JsonParser();
		EntryListMenusstr=getIntent().getStringExtra("EntryListMenusstr");
		try {
			// If parsing throws, entrylist keeps its initial empty list, so the screen shows the
			// empty-list toast.
			entrylist=jsonParser.getEntryListMenus(EntryListMenusstr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int entrylistsize=entrylist.size();
		for(int i=0;i<entrylistsize;i++){
			// Null entries are skipped; only entries flagged "1" can be picked here.
			if(entrylist.get(i)!=null && entrylist.get(i).getISPLUS().equals("1")){
				entrylist_jiahao.add(entrylist.get(i));
			}
		}
		
		SysApplication.getInstance().addActivity(this);
		initView();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
	}
	
	

	/**
	 * 控件初始化，事件绑定
	 */
	private void initView(){
		bt_back = (ImageButton)findViewById(R.id.imbt_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		lv_defindmenus_list = (ListView)findViewById(R.id.lv_defindmenus_list);
		bt_submit = (Button)findViewById(R.id.defind_menus_submit);
		
		bt_back.setVisibility(View.VISIBLE);
		bt_back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	
	}
	
	/**
	 * 数据的初始化及加载
	 */
	private void initData(){
		tv_title.setText("菜单列表");
		defindMenusList = new ArrayList<DefindMenuInfo>();
		// The toast only informs; the empty adapter is still attached below.
		if(entrylist_jiahao.size()<1){
			Toast.makeText(this, "暂无选项！", Toast.LENGTH_SHORT).show();
		}
		for(int i=0;i<entrylist_jiahao.size();i++){
			DefindMenuInfo defindMenu = new DefindMenuInfo();
			defindMenu.setConfigid(entrylist_jiahao.get(i).getCONFIGID());
			defindMenu.setMenuLogo(entrylist_jiahao.get(i).getLOGO());
			defindMenu.setMenuName(entrylist_jiahao.get(i).getNAME());
			// When the saved array is empty this loop never runs, so setAdded is not called for
			// the row.
			for(int j=0;j<jsonArray.length();j++){
				try {
					// Example: saved ["12","30"] and row id "30" gives "unadd" at j=0, then "add"
					// at j=1 and the loop stops. A later mismatch cannot overwrite a match.
					if (defindMenu.getConfigid().equals(jsonArray.get(j))) {
						defindMenu.setAdded("add");
						break;
					} else {
						defindMenu.setAdded("unadd");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			defindMenusList.add(defindMenu);
		}

		defindmenusAdapter = new DefinedMenusAdapter(this, defindMenusList);
		lv_defindmenus_list.setAdapter(defindmenusAdapter);
		lv_defindmenus_list.setOnItemClickListener(this);
		defindmenusAdapter.notifyDataSetChanged();
	}
	/**
	 * 控件的点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imbt_back:
			finishActivityFromBottom();
		break;
		case R.id.defind_menus_submit:
			int num = 0;
			// The array is rebuilt from the rows, so ids the user unticked are dropped from the
			// saved value.
			JSONArray jsonArray=new JSONArray();
			for(int i=0;i<defindMenusList.size();i++){
				if("add".equals(defindMenusList.get(i).getAdded())){
					jsonArray.put(defindMenusList.get(i).getConfigid());
					num++;
				}
			}
			String usermenus=AppConfig.currentUserInfo.getId();
			menuseditor.putString(usermenus, jsonArray.toString());
			// commit writes synchronously, so the value is stored before the screen closes.
			menuseditor.commit();
			finishActivityFromBottom();
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows carry their DefinedMenusAdapter.ViewHolder as the tag, so the checkbox can be
		// toggled without rebuilding the row.
		DefinedMenusAdapter.ViewHolder holder = (DefinedMenusAdapter.ViewHolder) view.getTag();
		holder.addstate.toggle();
		// The adapter's selection map and the row's "add"/"unadd" flag are both updated, since
		// submit reads only the flag.
		DefinedMenusAdapter.getIsSelected().put(position, holder.addstate.isChecked());
		DefindMenuInfo defindMenuItem = defindMenusList.get(position);
		if(holder.addstate.isChecked()){
			defindMenuItem.setAdded("add");
		}else{
			defindMenuItem.setAdded("unadd");
		}
	}

}
