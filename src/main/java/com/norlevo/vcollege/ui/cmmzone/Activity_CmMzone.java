/*
 * Builds a screen of up to four image entries from a JSON array passed in the launching Intent
 * under "dzhfx". onCreate shows a loading dialog, parses that array with getCHILDREN, reads the
 * user id, school id and token from the "user" preferences, then calls initView. initView shows
 * and wires each image whose entry has CONFIGID "11" to "14", then dismisses the dialog. Parsing
 * has to finish before initView runs, because initView reads childrenlist_dzhfx. A click opens
 * WebActivity or WebJsActivity, using either the entry's URL or an address built from the stored
 * credentials.
 */
package com.norlevo.vcollege.ui.cmmzone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.CmMzoneMenusAdapter;
import com.norlevo.vcollege.bean.ChildrenInfo;
import com.norlevo.vcollege.bean.CmMzoneMenuInfo;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.ui.WebJsActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_CmMzone extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener

{
	private ImageView iv_find_allhappy, iv_find_market, iv_find_entertainment, iv_find_around;
	private GridView gv_defind_menus;
	private CmMzoneMenusAdapter cmMenusAdapter;
	private List<CmMzoneMenuInfo> cmMenusList;
	private TextView tv_title;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String dzhfx = "";// 动感地带原数据
	/**
	 * Stays null when parsing fails, and then initView leaves all four images hidden.
	 */
	private ArrayList<ChildrenInfo> childrenlist_dzhfx = null;

	/**
	 * Filled in onCreate and appended to the address opened by the CONFIGID "11" entry.
	 */
	private String userid = "";
	private String school_id = "";
	private String token = "";

	/**
	 * Parallel to cmMenusText by index: initData pairs element i of each array, so both must keep
	 * the same length.
	 */
	private int[] cmMenusImg =
	{ R.drawable.ic_cmmzone_branch, R.drawable.ic_cmmzone_mzone,
			R.drawable.ic_cmmzone_offers, R.drawable.ic_cmmzone_find,
			R.drawable.ic_cmmzone_happy, R.drawable.ic_cmmzone_entertainment };

	private String[] cmMenusText =
	{ "移动营业厅", "动感地带俱乐部", "移动优惠信息", "移动新发现", "移动带你吃喝玩乐", "娱乐扒" };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cm_mzone_new);
		showCommonDialog();
		dzhfx = getIntent().getStringExtra("dzhfx");
	    // Any exception while parsing is swallowed, leaving childrenlist_dzhfx null instead of
	    // ending the activity.
	    try
	    {
			childrenlist_dzhfx = getCHILDREN(dzhfx);
		} catch (Exception e)
		{
		}
		// Stored values win; the in-memory current user's fields are used only when a key is
		// absent from the preferences.
		SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		userid = userSharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",AppConfig.currentUserInfo.getSchool_id());
		token = userSharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	private void initView()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.menu_cm_mzone);
		iv_find_allhappy = (ImageView) findViewById(R.id.iv_find_allhappy);
		iv_find_market = (ImageView) findViewById(R.id.iv_find_market);
		iv_find_entertainment = (ImageView) findViewById(R.id.iv_find_entertainment);
		iv_find_around=(ImageView) findViewById(R.id.iv_find_around);
		// All four entries start hidden, and only those whose CONFIGID appears in the parsed list
		// are made visible below.
		iv_find_allhappy.setVisibility(View.GONE);// 默认不显示
		iv_find_market.setVisibility(View.GONE);// 默认不显示
		iv_find_entertainment.setVisibility(View.GONE);// 默认不显示
		iv_find_around.setVisibility(View.GONE);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();// 设置图片显示的参数配置
		// The loader is initialised here, before any displayImage call in the loop below.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		if (childrenlist_dzhfx != null)
		{
			for (int i = 0; i < childrenlist_dzhfx.size(); i++)
			{

				 ii=i;
				// 每个点击事件使用自己对应的配置项
				final int index = i;
				// Entries are matched by CONFIGID string; if two entries share an ID, the later
				// one overwrites the same view's image and listener.
				if (childrenlist_dzhfx.get(i).getCONFIGID().equals("11"))
				{
					iv_find_allhappy.setVisibility(View.VISIBLE);

					// An empty LOGO falls back to the bundled ic_head drawable; otherwise the
					// image is loaded from the LOGO address.
					if ("".equals(childrenlist_dzhfx.get(i).getLOGO()))
					{
						iv_find_allhappy.setImageResource(R.drawable.ic_head);// 图标地址为空，显示为默认图片
					} else
					{
						String headUrl = childrenlist_dzhfx.get(i).getLOGO();
						imageLoader.displayImage(headUrl, iv_find_allhappy, options);
					}
					iv_find_allhappy.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View v)
						{
							// Unlike the other entries, this one ignores the entry's URL and ISURL
							// and builds its address from the HTML host plus school id, user id
							// and token.
							String url = AppConfig.URLs.getHtmlHost() + "amusement/list.html?showComments=0&school_id="+school_id+"&userid="+userid+"&token="+token;
							Intent allhappyintent = new Intent(Activity_CmMzone.this,WebActivity.class);
							allhappyintent.putExtra("cmMzoneTitle", "吃喝玩乐");
							allhappyintent.putExtra("fromTag", 6);
							allhappyintent.putExtra("url", url);
							startActivitysFromRight(allhappyintent);
						}
					});
				} else if (childrenlist_dzhfx.get(i).getCONFIGID().equals("12"))
				{
					
					if ("".equals(childrenlist_dzhfx.get(i).getLOGO()))
					{
						iv_find_market.setImageResource(R.drawable.ic_head);// 图标地址为空，显示为默认图片
					} else
					{
						String headUrl = childrenlist_dzhfx.get(i).getLOGO();
						imageLoader.displayImage(headUrl, iv_find_market, options);
					}
					iv_find_market.setVisibility(View.VISIBLE);
					iv_find_market.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Navigation happens only when ISURL is exactly "1"; any other value
							// makes the click do nothing.
							if (childrenlist_dzhfx.get(index).getISURL().equals("1"))
							{
								System.out.println(childrenlist_dzhfx.get(index).getURL()+"======="+index+"==========");
							    Intent intent = new Intent(Activity_CmMzone.this,WebActivity.class);
								intent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_NEWFOUND);
								intent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
								intent.putExtra("url", childrenlist_dzhfx.get(index).getURL());
								intent.putExtra("cmmzone_discoveryTitle", "跳蚤市场");
								startActivitysFromRight(intent);
							}
						}
					});
				} else if (childrenlist_dzhfx.get(i).getCONFIGID().equals("13"))
				{
					if ("".equals(childrenlist_dzhfx.get(i).getLOGO()))
					{
						iv_find_entertainment.setImageResource(R.drawable.ic_head);// 图标地址为空，显示为默认图片
					} else
					{
						String headUrl = childrenlist_dzhfx.get(i).getLOGO();
						imageLoader.displayImage(headUrl, iv_find_entertainment, options);
					}
					iv_find_entertainment.setVisibility(View.VISIBLE);
					iv_find_entertainment.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (childrenlist_dzhfx.get(index).getISURL().equals("1"))
							{
							// This entry opens WebJsActivity instead of WebActivity.
							Intent jsintent = new Intent(Activity_CmMzone.this,WebJsActivity.class);
							jsintent.putExtra("fromTag", Configuration.CMMZONE_NEWSLIST_PARTY);
							jsintent.putExtra("user_Id", AppConfig.currentUserInfo.getId());
							jsintent.putExtra("url", childrenlist_dzhfx.get(index).getURL());
							startActivitysFromRight(jsintent);
							}
						}
					});
				} else if(childrenlist_dzhfx.get(i).getCONFIGID().equals("14"))
				{
					if ("".equals(childrenlist_dzhfx.get(i).getLOGO()))
					{
						iv_find_around.setImageResource(R.drawable.ic_head);// 图标地址为空，显示为默认图片
					} else
					{
						String headUrl = childrenlist_dzhfx.get(i).getLOGO();
						imageLoader.displayImage(headUrl, iv_find_around, options);
					}
					iv_find_around.setVisibility(View.VISIBLE);
					iv_find_around.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (childrenlist_dzhfx.get(index).getISURL().equals("1"))
							{
							Intent around_intent = new Intent(Activity_CmMzone.this,WebActivity.class);
							around_intent.putExtra("fromTag", Configuration.HOME_AROUND);
							around_intent.putExtra("url", childrenlist_dzhfx.get(index).getURL());
							// School id "2" takes its title from a string resource; every other
							// school gets the fixed title.
							if("2".equals(school_id)){
								around_intent.putExtra("home_title", getResources().getString(R.string.user_defind_menu_around));
							}else{
								around_intent.putExtra("home_title", "周边信息");
					          }
							// The launch depends on Configuration.isChinaMobile; when that is
							// false, only a toast is shown.
							if(Configuration.isChinaMobile){
								startActivitysFromRight(around_intent); 
						 	  }else{
						 		 Toast.makeText(getApplicationContext(), "非移动用户禁入!", Toast.LENGTH_SHORT).show();
						 	  }
							}
						}
				   });
			   }
		   }
	   }
		// Closes the dialog opened in onCreate once every visible entry has been wired.
		cancleCommonDialog();
	}

	/**
	 * Builds one menu item per drawable, with ids "0" to "5" taken from the array index.
	 */
	private void initData()
	{
		tv_title.setText(R.string.menu_cm_mzone);
		cmMenusList = new ArrayList<CmMzoneMenuInfo>();

		for (int i = 0; i < cmMenusImg.length; i++)
		{
			CmMzoneMenuInfo cmMenu = new CmMzoneMenuInfo();
			cmMenu.setId(i + "");
			cmMenu.setMenuLogo(cmMenusImg[i]);
			cmMenu.setMenuName(cmMenusText[i]);
			cmMenusList.add(cmMenu);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the back button id is handled, and it finishes the activity.
		Intent intent = new Intent(Activity_CmMzone.this, WebActivity.class);
		switch (v.getId())
		{
		case R.id.imbt_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		Intent intent = new Intent(Activity_CmMzone.this,WebActivity.class);
	}
	
	/**
	 * Turns each array element into one ChildrenInfo, in order. A key that is missing or JSON null
	 * is skipped, which leaves the bean's default. It throws if the text is not a JSON array or an
	 * element is not an object. For example, [{"CONFIGID":"12","ISURL":"1","URL":"u"}] gives one
	 * entry whose LOGO is never set.
	 */
	public ArrayList<ChildrenInfo> getCHILDREN(String result) throws Exception
	 {
		ArrayList<ChildrenInfo> arrayList = new ArrayList<ChildrenInfo>();
		JSONArray jsonArray=new JSONArray(result);
		for (int i = 0; i < jsonArray.length(); i++)
		{
			ChildrenInfo childrenInfo = new ChildrenInfo();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (!jsonObject.isNull("CONFIGID"))
			{
				childrenInfo.setCONFIGID(jsonObject.getString("CONFIGID"));
			}
			if (!jsonObject.isNull("LOGO"))
			{
				childrenInfo.setLOGO(jsonObject.getString("LOGO"));
			}
			if (!jsonObject.isNull("URL"))
			{
				childrenInfo.setURL(jsonObject.getString("URL"));
			}
			if (!jsonObject.isNull("METHOD"))
			{
				childrenInfo.setMETHOD(jsonObject.getString("METHOD"));
			}
			if (!jsonObject.isNull("ISURL"))
			{
				childrenInfo.setISURL(jsonObject.getString("ISURL"));
			}
			arrayList.add(childrenInfo);
		}
		return arrayList;
	 }
	/**
	 * 启动Dialog
	 */
	public Dialog dialog;
	private int ii=0;
	public void showCommonDialog()
	{
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.mydialog);
		dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Size follows the screen width: width is 0.65 of it and height is that width divided by
		// 1.5, so a 1080 px wide screen gives 702 by 468.
		p.height = (int) (d.getWidth() * 0.65 / 1.5); // 高度设置为对话框宽度的1/1.5
		p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕宽度的0.65
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	/**
	 * 关闭Dialog
	 */
	public void cancleCommonDialog()
	{
		// Any exception from dismiss is swallowed, including when dialog was never created.
		try
		{
			dialog.dismiss();
		} catch (Exception e)
		{

		}
	}
}
