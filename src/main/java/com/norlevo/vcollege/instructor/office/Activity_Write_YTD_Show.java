/*
 * Shows one written entry fetched by id next to a calendar web page whose year the user can
 * change. onCreate opens a modal wait dialog and reads user id, school id and token from the
 * "user" preferences, falling back to the in-memory current user. It then builds a token JSON
 * payload and starts a background fetch; the result is parsed into WriteInfo objects and
 * displayed, and the dialog is dismissed when the fetch ends. The web view loads a calendar page
 * on the HTML host with the same credentials in its query string, and picking a year from the
 * title's drop-down reloads it with a y parameter. A bottom menu can open the edit screen with the
 * raw fetched JSON or send a delete request, which closes the activity when the server answers
 * "0".
 */
package com.norlevo.vcollege.instructor.office;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.TokenReqInfo;
import com.norlevo.vcollege.bean.WriteInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.spinner.AbstractSpinerAdapter;
import com.norlevo.vcollege.spinner.SpinerPopWindow;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.SelectEditPopupWindow;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the click listener for its own views and the spinner's item listener, so the title
 * tap and the later year choice both land in this activity.
 */
public class Activity_Write_YTD_Show extends BaseActivity implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	private ImageButton bt_back,bt_common;
	private TextView tv_playground_show,title,txt_time,tv_write_publish,tv_title;
	  private ImageView iv_write_publish_img_show;
	  private WriteInfo writeInfo;
	private SpinerPopWindow mSpinerPopWindow;
	  public Dialog dialog;
	  protected ImageLoader imageLoader;
	  private DisplayImageOptions options;
  //编辑/删除菜单
  private SelectEditPopupWindow choicePicMenuWindow;

	private WebView webview;
	  private Context mContext;
	  
	  private String school_id = "";
	  private String token = "";
	  private String studentId;
	  /**
	   * Raw response text of the last fetch that ran with the network up; the edit menu passes it
	   * unchanged to the update screen.
	   */
	  private String str_writeInfo = "";
	  private String userid;
	  /**
	   * JSON token payload built by TokenReqInfoReqData; both tasks read it on their background
	   * threads, so it has to be built before execute is called.
	   */
	  private String Token_list = "";
	  /**
	   * Written by whichever task's doInBackground finishes last; each onPostExecute uses its own
	   * parameter, not this field.
	   */
	  private String result = "";
	  /**
	   * Record id taken from the "writeInfo" intent extra and sent with both the fetch and the
	   * delete request.
	   */
	  private String id = "";
	  private WebUtil webutil;
	  private ArrayList<WriteInfo> writeInfo_list = null;
	  /**
	   * Current year in GMT+8, set once in onCreate; the year drop-down is centred on it.
	   */
	  private int year ;
	  /**
	   * Year strings shown in the drop-down; setupViews clears and refills it, and setHero maps a
	   * picked index back into it.
	   */
	  private List<String> YYYY_list = new ArrayList<String>();
	  
		/**
		 * 底部编辑/删除菜单
		 */
		private View.OnClickListener itemsOnClick = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The menu is dismissed before the switch, so it closes whichever button was
				// pressed.
				choicePicMenuWindow.dismiss();
				switch (v.getId()) {
				case R.id.takePhotoBtn:
					//编辑
					Intent intent_play = new Intent(Activity_Write_YTD_Show.this, Activity_Update_Write.class);
					intent_play.putExtra("writeInfo",str_writeInfo);
					startActivitysFromRight(intent_play);
					// Finishing after launching the editor removes this screen from the back
					// stack, so leaving the editor does not return here.
					finish();
					break;
				case R.id.pickPhotoBtn:
					//del
					Del_fomation();
					break;
				default:
					break;
				}
			}
			
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_tyd_show);
		// The wait dialog must exist before the fetch starts, because the fetch's onPostExecute
		// dismisses it.
		showCommonDialog();
		id = getIntent().getStringExtra("writeInfo");
		
			
			SharedPreferences userSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
				  // Each stored value falls back to the in-memory current user when the preference
				  // key is absent.
				  userid = userSharedPreferences.getString("userid", AppConfig.currentUserInfo.getId());
				  school_id = userSharedPreferences.getString("schoolid", AppConfig.currentUserInfo.getSchool_id());
				  token = userSharedPreferences.getString("token", AppConfig.currentUserInfo.getToken());
					imageLoader = ImageLoader.getInstance();
					options =  Options.getListOptions();
				    webutil = new WebUtil();
				    //初始化activity上下文
			mContext = this;
			SysApplication.getInstance().addActivity(this);
			// The fetch only starts here; its onPostExecute runs on the main thread after onCreate
			// has returned, so the views set up in initView below are already bound by then.
			Get_fomation();
				 Time time = new Time("GMT+8");
		     time.setToNow();
		     
		      year  = time.year;
      initView();
      // This has to follow initView, which is where tv_title is looked up.
      tv_title.setText(year+"");
			  
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("vcollege");
		MobclickAgent.onResume(mContext);
	}

	private void initView() {
		// 返回
		bt_back = (ImageButton) findViewById(R.id.imbt_back);
		bt_common = (ImageButton) findViewById(R.id.btn_common);
		
		tv_title= (TextView)findViewById(R.id.tv_title);
		tv_playground_show= (TextView) findViewById(R.id.tv_playground_show);
		
		webview = (WebView) findViewById(R.id.webview);
		bt_back.setVisibility(View.VISIBLE);
		
		//监听器
		tv_title.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		
	    // Scripts, DOM storage, file access and the app cache are switched on for the calendar
	    // page, with the cache kept in the app's cache directory.
	    webview.getSettings().setJavaScriptEnabled(true);
	    webview.getSettings().setDomStorageEnabled(true);
	    String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
	    webview.getSettings().setAppCachePath(appCachePath );
	    webview.getSettings().setAllowFileAccess(true);
	    webview.getSettings().setAppCacheEnabled(true);
	    // The same activity object is exposed to page scripts under seven names.
	    webview.addJavascriptInterface(this, "newfoundjs");
	    webview.addJavascriptInterface(this, "recomfri");
	    webview.addJavascriptInterface(this, "getcurrentuserinfo");
	    webview.addJavascriptInterface(this, "startprivatechat");	
	    webview.addJavascriptInterface(this, "toplaygroundpublish");	
	    webview.addJavascriptInterface(this, "kill");
	    webview.addJavascriptInterface(this, "addimfriend");


		WebSettings settings = webview.getSettings();
		settings.setUseWideViewPort(true);//设定适应屏幕模式
		settings.setLoadWithOverviewMode(true);//扩大比例缩放
		 settings.setBuiltInZoomControls(true); 
		 settings.setSupportZoom(true);   
	    // The first load has no y parameter; setHero adds one when a year is picked.
	    webview.loadUrl(
	    		AppConfig.URLs.getHtmlHost()+
	    		"calendar/calendarOverall.html?userid="+AppConfig.currentUserInfo.getId()
	    		+"&school_id="+school_id
	    		+"&token="+token
	    		);
	    
	    webview.setWebViewClient(new WebViewClient() {   
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {    
	            // A null URL, or one on the HTML host, stays in this web view.
	            if (url != null && !url.startsWith(AppConfig.URLs.getHtmlHost())) {
	            	// Other sites open outside, away from this page's bridge.
	            	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	            	return true;
	            }
	            view.loadUrl(url);    
	            return true;    
	        }    
	    });   
	}

	
			/**
			 * 显示数据
			 */
			private void initData() {
					try{
							title.setText(writeInfo_list.get(0).getTitle());
							txt_time.setText(writeInfo_list.get(0).getCreate_date());
							tv_write_publish.setText(writeInfo_list.get(0).getContent());
			    			// Only an empty IMAGE string hides the image view; any other value,
			    			// null included, goes to the image loader.
			    			if(writeInfo_list.get(0).getImage() != null && writeInfo_list.get(0).getImage().equals("")){
			    				iv_write_publish_img_show.setVisibility(View.GONE);
			    				}else{
			    					imageLoader.displayImage(writeInfo_list.get(0).getImage(), iv_write_publish_img_show, options);
			    					}
					}catch(Exception e){
						
					}
				}


		/**
		 * 按钮监听
		 */
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_title:
				setupViews();
				 showSpinWindow()  ;
				break;
			case R.id.imbt_back:
				onBackPressed();
				break;
			case R.id.editComplete:
				//弹出编辑/删除菜单
				choicePicMenuWindow = new SelectEditPopupWindow(mContext, itemsOnClick);
				// The menu pops up from the bottom, centred horizontally, anchored on the publish
				// layout.
				choicePicMenuWindow.showAtLocation((View) findViewById(R.id.layout_write_publish),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			default:
				break;
			}
		}	
		/**
		 * del_fomation
		 */
		private void Del_fomation(){
				Del_publishTask Del_publishTask = new Del_publishTask();
				// The payload is built after the task object exists but before execute, which is
				// the point where doInBackground can start reading it.
				TokenReqInfoReqData();
			Del_publishTask.execute();
		}
		/**
		 * get_fomation
		 */
		private void Get_fomation(){
				Get_publishTask Get_publishTask = new Get_publishTask();
				TokenReqInfoReqData();
			Get_publishTask.execute();
		}
				
		/**
		 * 验证Token 的对象数据请求参数组装
		 */
		private void TokenReqInfoReqData(){
					// The school id, user id and token are serialised by Gson into the JSON string
					// that both requests send.
					TokenReqInfo TokenReqInfo = new TokenReqInfo();
						TokenReqInfo.setSCHOOL_ID(school_id);
						TokenReqInfo.setUSER_ID(userid);
						TokenReqInfo.setTOKEN(token);
							Gson gson = new Gson();
							Token_list =  gson.toJson(TokenReqInfo);
		}	
		/** 
		 * json解析集合
		 * 
		 * */
		public ArrayList<WriteInfo> getClassList(String result) throws Exception {

			ArrayList<WriteInfo> arrayList = new ArrayList<WriteInfo>();
			JSONArray jsonArray = new JSONArray(result);
			// Each array element becomes one WriteInfo; a key that is missing or JSON null leaves
			// that field unset instead of throwing.
			for (int i = 0; i < jsonArray.length(); i++) {
				WriteInfo WriteInfo = new WriteInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (!jsonObject.isNull("ID"))
					WriteInfo.setId(jsonObject.getString("ID"));
				if (!jsonObject.isNull("TITLE"))
					WriteInfo.setTitle(jsonObject.getString("TITLE"));
				if (!jsonObject.isNull("CONTENT"))
					WriteInfo.setContent(jsonObject.getString("CONTENT"));
				// The TIME key is stored as tv_time, separate from CREATE_DATE.
				if (!jsonObject.isNull("TIME"))
					WriteInfo.setTv_time(jsonObject.getString("TIME"));
				if (!jsonObject.isNull("IMAGE"))
					WriteInfo.setImage(jsonObject.getString("IMAGE"));
				if (!jsonObject.isNull("CREATE_USER_ID"))
					WriteInfo.setCreate_user_id(jsonObject.getString("CREATE_USER_ID"));
				if (!jsonObject.isNull("CREATE_DATE"))
					WriteInfo.setCreate_date(jsonObject.getString("CREATE_DATE"));
				if (!jsonObject.isNull("UPDATE_DATE"))
					WriteInfo.setUpdate_date(jsonObject.getString("UPDATE_DATE"));

				arrayList.add(WriteInfo);

			}

			return arrayList;
		}
		
		public  void onBackPressed() {
			super.onBackPressed();
			// The slide-in-from-left animation is applied after super.onBackPressed, so the screen
			// leaves with the reverse of the from-right entry.
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			finish();
		}
		/**
		 * 等待进度条
		 * */
		public  void showCommonDialog() {

			dialog = new Dialog(this, R.style.MyDialog);
			dialog.setContentView(R.layout.mydialog);
			dialog.setCanceledOnTouchOutside(false);
			Window dialogWindow = dialog.getWindow();
			WindowManager m = this.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialogWindow.getAttributes(); 
			// The dialog is sized from the screen width with a 1.5:1 aspect; for a width of 1080
			// it is 702 wide and 1080*0.65/1.5 = 468 high.
			p.height = (int) (d.getWidth() * 0.65/1.5); 
			p.width = (int) (d.getWidth() * 0.65); 
			dialogWindow.setAttributes(p);
			dialog.show();
		}
		/**
		 * 取消进度条
		 * */
		public  void cancleCommonDialog() {
			// A failure to dismiss is swallowed, so the fetch result is still handled.
			try{
				dialog.dismiss();
				}catch(Exception e){
				}
		}
		private void setupViews() {
			YYYY_list.clear();
			try {
				// For year Y the list is Y-3 through Y+3, seven entries, so index 3 is the current
				// year.
				int currentYear = year;
						String[] names1 = new String[] 
								{
				  		       (currentYear-3)+"",
				  		       (currentYear-2)+"",
				  		       (currentYear-1)+"",
								(currentYear)+"",
				        		(currentYear+1)+"",
				        		(currentYear+2)+"",
				        		(currentYear+3)+""
				    		};
				    		for (int i = 0; i < names1.length; i++) {
				    					YYYY_list.add(names1[i]);
				    					
				    				}
				    				
				    				// A new popup is built on every title tap, with index 0 passed
				    				// as the initial selection.
				    				mSpinerPopWindow = new SpinerPopWindow(this);
				    				mSpinerPopWindow.refreshData(YYYY_list, 0);
				    				mSpinerPopWindow.setItemListener(this);
				    				
			} catch (Exception e) {
				e.getStackTrace();
			}
				}
		 private void setHero(int pos) {
			 // Indexes outside the list are ignored; picking index 3 reloads the calendar for the
			 // current year.
			 if (pos >= 0 && pos < YYYY_list.size()) {
				 try{
					 			String value = YYYY_list.get(pos);
					 			tv_title.setText(value);
					 			// The page is reloaded with the same credentials plus the chosen
					 			// year as y.
					 			webview.loadUrl(
					 		    		AppConfig.URLs.getHtmlHost()+
					 		    		"calendar/calendarOverall.html?userid="+AppConfig.currentUserInfo.getId()
					 		    		+"&school_id="+school_id
					 		    		+"&token="+token
					 		    		+"&y="+value
					 		    		);
					 		}catch(Exception e){
					 			}
			 		}
		 	}
			private void showSpinWindow() {
				Log.e("", "showSpinWindow");
				try{
						// The drop-down is 85 pixels wider than the title; if the popup was not
						// built, the exception falls through to the toast below.
						mSpinerPopWindow.setWidth(tv_title.getWidth()+85);
							mSpinerPopWindow.showAsDropDown(tv_title);
				}catch(Exception e){
						Toast.makeText(this, "当前没有年份！", Toast.LENGTH_SHORT).show();
						}
			}
		 @Override
			public void onItemClick(int pos) {
					setHero(pos);
				}
		/**
		 * del
		 */
		private class Del_publishTask extends AsyncTask<String, Void, String> {
			@Override
			protected String doInBackground(String... params) {
				// The delete request sends the record id and the token payload.
				result = webutil.Del_publish(id,Token_list);
				return result;
			}

			@Override
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
						// Network state is checked only after the request has returned, so the
						// toast reflects the connection at that moment.
						if (NetUtil.isNetworkAvailable(Activity_Write_YTD_Show.this) == false) {
							Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
						} else {
								// Only the exact string "0" counts as a successful delete;
								// anything else, null included, shows the failure toast.
								if ("0".equals(result)) {
												Toast.makeText(getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
												finish();	
									}else {
										Toast.makeText(getApplicationContext(), "删除失败！", Toast.LENGTH_SHORT).show();
									}
						}
			}
		}
		/**
		 * get_fomation
		 * */
		private class Get_publishTask extends AsyncTask<String, Void, String> {
			
			@Override
			protected String doInBackground(String... params) {
				result = webutil.get_publish(id,Token_list);
				return result;
			}
			@Override
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				
					// The dialog is dismissed before the network check, so it closes on every
					// path.
					cancleCommonDialog();
			
							if (NetUtil.isNetworkAvailable(Activity_Write_YTD_Show.this) == false) {
								Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
							} else {
								 // The raw text is kept before parsing, so the edit screen gets it
								 // even if parsing fails.
								 str_writeInfo = result;
								writeInfo_list = new ArrayList<WriteInfo>();
							    	if (writeInfo_list != null) {
							    		try {
											// If parsing throws, writeInfo_list keeps the empty
											// list assigned above, and initData's get(0) then
											// throws inside its own try, so nothing is shown.
											writeInfo_list = getClassList(result);

										} catch (Exception e) {
											e.printStackTrace();
										}
									    initData();
										}
							}
			}
		}

}
