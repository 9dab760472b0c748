/*
 * Builds the college menu screen, showing one image entry per known CONFIGID found in a JSON array
 * passed through the intent extra "dzhxxb". onCreate reads user details from the "user"
 * preferences, falling back to the in-memory user info, parses the extra with getCHILDREN, then
 * initView shows and wires the configured images before initData sets the title. Each entry opens
 * WebActivity or Activity_CoNews_List, and every launch is gated on Configuration.isChinaMobile.
 * The choice-lesson entry first runs CheckPwdExistTask, which posts a JSON request and opens
 * Activity_Grades_Password with a flag from the reply. A loading dialog spans the setup in
 * onCreate.
 */
package com.norlevo.vcollege.ui.college;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.bean.CheckGradesPwdExistReqInfo;
import com.norlevo.vcollege.bean.ChildrenInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.ui.BaseActivity;
import com.norlevo.vcollege.ui.WebActivity;
import com.norlevo.vcollege.util.Configuration;
import com.norlevo.vcollege.util.Options;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_College extends BaseActivity implements View.OnClickListener {

	private static String TAG = Activity_College.class.getSimpleName();
	private RelativeLayout rl_online_lecture, rl_library, rl_choice_lesson,
			rl_my_lesson_excel, rl_train, rl_exam;

	private WebUtil webutil;
	/**
	 * JSON request body built by initRegReqData and read by CheckPwdExistTask on its worker
	 * thread, so it must be set before the task runs.
	 */
	private String check_grades_pwd_exist_list;
	/**
	 * Raw reply of the password check, written in doInBackground and read in onPostExecute; the
	 * task passes it through this field rather than its return value.
	 */
	private String checkPwdExist_result;

	private Context mContext;
	private ProgressDialog progressDialog;

	/**
	 * These user fields are filled once in onCreate and later feed the CONFIGID "10" timetable URL
	 * and the password-check request.
	 */
	private String userid;
	private String school_id;
	private String classname;
	private String class_id;
	private String token = "";
	private String role;
	/**
	 * Raw JSON array text from the launching intent; getStringExtra replaces the empty default and
	 * yields null when the extra is absent.
	 */
	private String dzhxxb="";
	private TextView tv_title;

	private ImageView iv_online_lecture;
	private ImageView iv_library;
	private ImageView iv_my_lesson_excel;
	private ImageView iv_exam;
	private ImageView iv_choice_lesson;

	// 选课图片url
	private String iv_choice_lesson_url;
	// 网上教研图片url
	private String iv_online_lecture_url;
	// 图书馆图片url
	private String iv_library_url;
	// 考试图片url
	private String iv_exam_url;
	// 我的上课课表
	private String iv_my_lesson_excel_url;

	/**
	 * Parsed menu entries; stays null when getCHILDREN throws, and then no configured image is
	 * shown.
	 */
	private ArrayList<ChildrenInfo> childrenlist_xxb=null;

	protected ImageLoader imageLoader;

	/**
	 * Loading dialog created by showCommonDialog and dismissed by cancleCommonDialog.
	 */
	public Dialog dialog;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college);
		showCommonDialog();
		mContext = Activity_College.this;
		webutil = new WebUtil();
		// 读取登录成功后保存的信息
		SharedPreferences userSharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Each value prefers what was saved in preferences; the in-memory user value is used only
		// when the key is missing.
		userid = userSharedPreferences
				.getString("userid", AppConfig.currentUserInfo.getId());
		school_id = userSharedPreferences.getString("schoolid",
				AppConfig.currentUserInfo.getSchool_id());
		class_id = userSharedPreferences.getString("classid",
				AppConfig.currentUserInfo.getClassname_id());
		classname = userSharedPreferences.getString("classname",
				AppConfig.currentUserInfo.getClassname());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		token = userSharedPreferences.getString("token",
				AppConfig.currentUserInfo.getToken());
		role = userSharedPreferences.getString("role", AppConfig.currentUserInfo.getRole());
		dzhxxb=getIntent().getStringExtra("dzhxxb");
		try {
			// Any exception while parsing (missing extra or text that is not a JSON array) is
			// swallowed, leaving the list null so initView shows none of the five images.
			childrenlist_xxb=getCHILDREN(dzhxxb);
			
		} catch (Exception e) {
				
		}
		
		SysApplication.getInstance().addActivity(this);

		// initView must run before initData, because initData writes to tv_title, which initView
		// looks up.
		initView();
		initData();

	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		rl_online_lecture = (RelativeLayout) findViewById(R.id.rl_online_lecture);
		rl_library = (RelativeLayout) findViewById(R.id.rl_library);
		rl_choice_lesson = (RelativeLayout) findViewById(R.id.rl_choice_lesson);
		rl_train = (RelativeLayout) findViewById(R.id.rl_train);
		rl_exam = (RelativeLayout) findViewById(R.id.rl_exam);
		rl_my_lesson_excel = (RelativeLayout) findViewById(R.id.rl_my_lesson_excel);

		iv_online_lecture = (ImageView) findViewById(R.id.iv_online_lecture);
		iv_library = (ImageView) findViewById(R.id.iv_library);
		iv_my_lesson_excel = (ImageView) findViewById(R.id.iv_my_lesson_excel);
		iv_exam = (ImageView) findViewById(R.id.iv_exam);
		iv_choice_lesson = (ImageView) findViewById(R.id.iv_choice_lesson);
		
		// 初始全部隐藏，按配置显示
		iv_online_lecture.setVisibility(View.GONE);
		iv_library.setVisibility(View.GONE);
		iv_my_lesson_excel.setVisibility(View.GONE);
		iv_exam.setVisibility(View.GONE);
		iv_choice_lesson.setVisibility(View.GONE);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
		// The loader is initialised here, before the loop below calls displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// Entries are matched by their CONFIGID string; IDs other than "6" to "10" are ignored. A
		// later entry with a repeated ID overwrites the stored URL, logo and click listener of the
		// earlier one.
		if(childrenlist_xxb!=null){
			for(int i=0;i<childrenlist_xxb.size();i++){
				
			  
				if(childrenlist_xxb.get(i).getCONFIGID().equals("6")){
					// The position is copied into a final local so the listener can read the entry
					// again at click time.
					final int index = i;
					iv_online_lecture.setVisibility(View.VISIBLE);
					// Only an exact empty LOGO selects the built-in drawable; any other value,
					// null included, goes to the image loader.
					if("".equals(childrenlist_xxb.get(i).getLOGO())){
						iv_online_lecture.setImageResource(R.drawable.ic_head);
					}else{
						String headUrl = childrenlist_xxb.get(i).getLOGO();
						imageLoader.displayImage(headUrl,iv_online_lecture, options);
					}
					// The click handler reads this field when clicked, so it uses the URL of the
					// last "6" entry processed.
					iv_online_lecture_url=  childrenlist_xxb.get(i).getURL();
					iv_online_lecture.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Only an ISURL of "1" opens the page; any other value makes the click
							// do nothing.
							if(childrenlist_xxb.get(index).getISURL().equals("1")){
								Intent library_intent = new Intent(
										Activity_College.this,
										WebActivity.class);
								// fromTag is passed as the literal 1001 together with a fixed
								// title for WebActivity.
								library_intent.putExtra("fromTag",
										1001);
								library_intent.putExtra(
										"college_libraryTitle",
										"我的培训");
								library_intent.putExtra("url",iv_online_lecture_url);
								if (Configuration.isChinaMobile)
									startActivitysFromRight(library_intent);
								else
									Toast.makeText(getApplicationContext(),
											"非移动用户禁入!", Toast.LENGTH_SHORT)
											.show();
								
							}
							}
					});
				}else
					if(childrenlist_xxb.get(i).getCONFIGID().equals("7")){
						// This entry takes this activity as its listener, so its click goes to the
						// iv_choice_lesson case of onClick and does not check ISURL.
						iv_choice_lesson_url = childrenlist_xxb.get(i).getURL();
						if("".equals(childrenlist_xxb.get(i).getLOGO())){
							iv_choice_lesson.setImageResource(R.drawable.ic_head);
						}else{
							String headUrl = childrenlist_xxb.get(i).getLOGO();
							imageLoader.displayImage(headUrl,iv_choice_lesson, options);
						}
						iv_choice_lesson.setVisibility(View.VISIBLE);
						iv_choice_lesson.setOnClickListener(this);
					}else
						if(childrenlist_xxb.get(i).getCONFIGID().equals("8")){
							final int index = i;
							// Same pattern as the "6" entry, but with the library tag and title;
							// non-"1" ISURL clicks do nothing.
							iv_library_url = childrenlist_xxb.get(i).getURL();
							if("".equals(childrenlist_xxb.get(i).getLOGO())){
								iv_library.setImageResource(R.drawable.ic_head);
							}else{
								String headUrl = childrenlist_xxb.get(i).getLOGO();
								imageLoader.displayImage(headUrl,iv_library, options);
							}
							iv_library.setVisibility(View.VISIBLE);
							iv_library.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(childrenlist_xxb.get(index).getISURL().equals("1")){
										Intent library_intent = new Intent(
												Activity_College.this,
												WebActivity.class);
										library_intent.putExtra("fromTag",
												Configuration.COLLEGE_LIBRARY);
										library_intent.putExtra(
												"college_libraryTitle",
												getResources().getString(
														R.string.college_library));
										library_intent.putExtra("url",iv_library_url);
										if (Configuration.isChinaMobile)
											startActivitysFromRight(library_intent);
										else
											Toast.makeText(getApplicationContext(),
													"非移动用户禁入!", Toast.LENGTH_SHORT)
													.show();
									
									}
								}
							});
						}else
							if(childrenlist_xxb.get(i).getCONFIGID().equals("9")){
								final int index = i;
								// Unlike "6" and "8", this entry has a fallback: a non-"1" ISURL
								// opens the exam news list instead of a page.
								iv_exam_url = childrenlist_xxb.get(i).getURL();
								if("".equals(childrenlist_xxb.get(i).getLOGO())){
									iv_exam.setImageResource(R.drawable.ic_head);
								}else{
									String headUrl = childrenlist_xxb.get(i).getLOGO();
									imageLoader.displayImage(headUrl,iv_exam, options);
								}
								iv_exam.setVisibility(View.VISIBLE);
								iv_exam.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(childrenlist_xxb.get(index).getISURL().equals("1")){
											Intent library_intent = new Intent(
													Activity_College.this,
													WebActivity.class);
											library_intent.putExtra("fromTag",
													Configuration.COLLEGE_EXAM);
											library_intent
													.putExtra("college_libraryTitle",
															"考试辅导");

											library_intent.putExtra("url",iv_exam_url);
											if (Configuration.isChinaMobile)
												startActivitysFromRight(library_intent);
											else
												Toast.makeText(getApplicationContext(),
														"非移动用户禁入!", Toast.LENGTH_SHORT)
														.show();								
										}else{
											// Fallback list screen, tagged with COLLEGE and
											// COLLEGE_EXAM like the iv_exam case in onClick.
											Intent intent = new Intent(
													Activity_College.this,
													Activity_CoNews_List.class);
											intent.putExtra("fromTag",
													Configuration.COLLEGE);
											intent.putExtra("collegeTag",
													Configuration.COLLEGE_EXAM);
											intent.putExtra("collegeTitle",
													getResources().getString(
															R.string.college_exam));
											if (Configuration.isChinaMobile)
												startActivitysFromRight(intent);
											else
												Toast.makeText(getApplicationContext(),
														"非移动用户禁入!", Toast.LENGTH_SHORT)
														.show();
											
										}
									}
								});
							}else
								if(childrenlist_xxb.get(i).getCONFIGID().equals("10")){
									// The entry's own URL is ignored; the page address is built
									// from the user fields, e.g. school_id 12 and role 2 put
									// "school_id=12" and "role=2" into the query.
									iv_my_lesson_excel_url = AppConfig.URLs.getHtmlHost()
											+ "mycourse/default.html?showComments=0&school_id="
											+ school_id + "&classname="
											+ classname + "&userid=" + userid
											+ "&role=" + role + "&token=" + token
											+ "&hasHeader";
									if("".equals(childrenlist_xxb.get(i).getLOGO())){
										iv_my_lesson_excel.setImageResource(R.drawable.ic_head);
									}else{
										String headUrl = childrenlist_xxb.get(i).getLOGO();
										imageLoader.displayImage(headUrl,iv_my_lesson_excel, options);
									}
									iv_my_lesson_excel.setVisibility(View.VISIBLE);
									iv_my_lesson_excel.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											// Checks the class name on the in-memory user info at
											// click time, not the classname field read from
											// preferences.
											String name = AppConfig.currentUserInfo
													.getClassname();
											if (name == null || name.equals(""))
												Toast.makeText(
														getApplicationContext(),
														"当前用户没有班级信息,无法使用该功能!",
														Toast.LENGTH_SHORT).show();
											else {
												Intent library_intent = new Intent(
														Activity_College.this,
														WebActivity.class);
												// fromTag is passed as the literal 7; no title extra
												// is added here.
												library_intent.putExtra("fromTag",
														7);
												library_intent
														.putExtra(
																"url",
																iv_my_lesson_excel_url);
												if (Configuration.isChinaMobile)
													startActivitysFromRight(library_intent);
												else
													Toast.makeText(getApplicationContext(),
															"非移动用户禁入!", Toast.LENGTH_SHORT)
															.show();
											}
										}
									});

								}

			}
		}
		
		
		
		// All rows and the title report to onClick; only ids that have a case in its switch start
		// anything.
		tv_title.setOnClickListener(this);
		rl_online_lecture.setOnClickListener(this);
		rl_library.setOnClickListener(this);
		rl_choice_lesson.setOnClickListener(this);
		rl_train.setOnClickListener(this);
		rl_exam.setOnClickListener(this);
		rl_my_lesson_excel.setOnClickListener(this);
		// Closes the loading dialog opened at the start of onCreate, after parsing and view setup
		// have finished.
		cancleCommonDialog();
	}

	private void initData() {
		tv_title.setText(R.string.menu_college);

	}

	@Override
	public void onClick(View v) {
		// One list intent tagged COLLEGE is prepared up front and reused by the iv_exam and
		// rl_train cases, which add their own tag and title.
		Intent intent = new Intent(Activity_College.this,
				Activity_CoNews_List.class);
		intent.putExtra("fromTag", Configuration.COLLEGE);

		switch (v.getId()) {
		case R.id.iv_online_lecture:
			Intent online_intent = new Intent(Activity_College.this,
					Activity_online_lecture.class);
			if (Configuration.isChinaMobile)
				startActivitysFromRight(online_intent);
			else
				Toast.makeText(getApplicationContext(), "非移动用户禁入!",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_choice_lesson:
			// A student number is required before the check runs, since initRegReqData sends it as
			// NUMBER.
			if (AppConfig.currentUserInfo.getNumber() != null
					&& !AppConfig.currentUserInfo.getNumber().equals("")) {
				if (Configuration.isChinaMobile)
					checkPasswordExists();
				else
					Toast.makeText(getApplicationContext(), "非移动用户禁入!",
							Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(getApplicationContext(), "该用户没有学号,不能使用该功能!",
						Toast.LENGTH_SHORT).show();
			break;
		// Unlike the CONFIGID "8" listener, this path adds no url extra.
		case R.id.iv_library:
			Intent library_intent = new Intent(Activity_College.this,
					WebActivity.class);
			library_intent.putExtra("fromTag", Configuration.COLLEGE_LIBRARY);
			library_intent.putExtra("college_libraryTitle", getResources()
					.getString(R.string.college_library));
			if (Configuration.isChinaMobile)
				startActivitysFromRight(library_intent);
			else
				Toast.makeText(getApplicationContext(), "非移动用户禁入!",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.iv_exam:
			intent.putExtra("collegeTag", Configuration.COLLEGE_EXAM);
			intent.putExtra("collegeTitle",
					getResources().getString(R.string.college_exam));
			if (Configuration.isChinaMobile)
				startActivitysFromRight(intent);
			else
				Toast.makeText(getApplicationContext(), "非移动用户禁入!",
						Toast.LENGTH_SHORT).show();

			break;
		// The title goes under the key "college_mylesson_excel" rather than
		// "college_libraryTitle".
		case R.id.iv_my_lesson_excel:
			Intent lesson_excel_intent = new Intent(Activity_College.this,
					WebActivity.class);
			lesson_excel_intent.putExtra("fromTag",
					Configuration.COLLEGE_MYLESSON_EXCEL);
			lesson_excel_intent.putExtra("college_mylesson_excel",
					getResources().getString(R.string.college_mylesson_excel));
			if (Configuration.isChinaMobile)
				startActivitysFromRight(lesson_excel_intent);
			else
				Toast.makeText(getApplicationContext(), "非移动用户禁入!",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_train:
			intent.putExtra("collegeTag", Configuration.COLLEGE_TRAIN);
			intent.putExtra("collegeTitle",
					getResources().getString(R.string.college_train));
			if (Configuration.isChinaMobile)
				startActivitysFromRight(intent);
			else
				Toast.makeText(getApplicationContext(), "非移动用户禁入!",
						Toast.LENGTH_SHORT).show();
			break;
		// Clicks on the title and on rows without a case end here and start nothing.
		default:
			break;
		}

	}

	/**
	 * 检测是否存在密码，存在则调转到登录页面，不存在则调转到注册页面
	 */
	private void checkPasswordExists() {
		// The request body must be built by initRegReqData before execute, because doInBackground
		// reads it from a field.
		CheckPwdExistTask checkPwdExistTask = new CheckPwdExistTask();
		// Indeterminate and cancelable; onPostExecute dismisses it only if it is still showing.
		progressDialog = ProgressDialog.show(mContext, "", "检测···", true, true);
		initRegReqData();
		checkPwdExistTask.execute();
	}

	private void initRegReqData() {
		// Each ID falls back to preferences only when the in-memory value is null or empty.
		CheckGradesPwdExistReqInfo checkGradesPwdExistReqInfo = new CheckGradesPwdExistReqInfo();
		if (AppConfig.currentUserInfo.getSchool_id() == null
				|| "".equals(AppConfig.currentUserInfo.getSchool_id())) {
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			// When no school id was saved, the literal "2" is sent.
			String school_id = userSharedPreferences.getString("schoolid", "2");
			checkGradesPwdExistReqInfo.setSCHOOL_ID(school_id);
		} else
			checkGradesPwdExistReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo
					.getSchool_id());
		if (AppConfig.currentUserInfo.getId() == null
				|| "".equals(AppConfig.currentUserInfo.getId())) {
			// 读取登录成功后保存的信息
			SharedPreferences userSharedPreferences = getSharedPreferences(
					"user", Context.MODE_PRIVATE);
			// The default here is the same in-memory id that was just found null or empty, so a
			// missing preference sends that value.
			String userid = userSharedPreferences.getString("userid",
					AppConfig.currentUserInfo.getId());
			checkGradesPwdExistReqInfo.setUSER_ID(userid);
		} else
			checkGradesPwdExistReqInfo.setUSER_ID(AppConfig.currentUserInfo
					.getId());
		checkGradesPwdExistReqInfo.setNUMBER(AppConfig.currentUserInfo
				.getNumber());
		// Uses the token read from preferences in onCreate.
		checkGradesPwdExistReqInfo.setTOKEN(token);
		Gson gson = new Gson();
		check_grades_pwd_exist_list = gson
				.toJson(checkGradesPwdExistReqInfo);
	}

	/**
	 * Posts the request off the main thread, then picks the grades screen mode on the main thread.
	 */
	private class CheckPwdExistTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The reply is stored in a field and null is returned, so onPostExecute ignores its
			// argument.
			checkPwdExist_result = webutil
					.CheckGradesPwdExist(check_grades_pwd_exist_list);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent mygradsintent = new Intent(mContext,
					Activity_Grades_Password.class);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			// Network availability is checked only after the request has finished; without a
			// network the user sees a toast and no screen opens.
			if (!NetUtil.isNetworkAvailable(mContext))
				Toast.makeText(getApplicationContext(), "无网络！",
						Toast.LENGTH_SHORT).show();
			else {
				// A reply of exactly "1" opens the grades screen with gradesTag true; any other
				// reply, null included, opens it with false.
				if ("1".equals(checkPwdExist_result)) {
					mygradsintent.putExtra("gradesTag", true);
					startActivitysFromRight(mygradsintent);
				} else {
					mygradsintent.putExtra("gradesTag", false);
					startActivitysFromRight(mygradsintent);
				}
			}
		}
	}
	
	 /**
	  * Turns the JSON array text into one ChildrenInfo per element, in array order; JSONArray and
	  * getJSONObject throw when the text is not an array of objects, and the caller catches that.
	  */
	 public ArrayList<ChildrenInfo> getCHILDREN(String result) throws Exception {
	        ArrayList<ChildrenInfo> arrayList = new ArrayList<>();
	        JSONArray jsonArray = new JSONArray(result);


	        for (int i = 0; i < jsonArray.length(); i++) {

	        	ChildrenInfo childrenInfo = new ChildrenInfo();
	            JSONObject jsonObject = jsonArray.getJSONObject(i);

	            // Keys that are absent or JSON null are skipped, leaving that field as
	            // ChildrenInfo initialises it.
	            if (!jsonObject.isNull("CONFIGID"))
	                childrenInfo.setCONFIGID(jsonObject.getString("CONFIGID"));
	            if (!jsonObject.isNull("LOGO"))
	                childrenInfo.setLOGO(jsonObject.getString("LOGO"));
	            if (!jsonObject.isNull("URL"))
	                childrenInfo.setURL(jsonObject.getString("URL"));
	            if (!jsonObject.isNull("METHOD"))
	                childrenInfo.setMETHOD(jsonObject.getString("METHOD"));
	            if (!jsonObject.isNull("ISURL"))
	                childrenInfo.setISURL(jsonObject.getString("ISURL"));
	           

	           
	        // Every element is added, even one with none of the five keys, so the list length
	        // always equals the array length.
	        arrayList.add(childrenInfo);
	        }

	        return arrayList;
	    }
	 
		/**
		 * Shows the styled loading dialog, sized from the display width: with a width of 1080
		 * pixels the dialog is 702 wide and 468 high.
		 */
		public void showCommonDialog() 
        {     
              // 创建自定义样式dialog     
              dialog = new Dialog(Activity_College.this, R.style.MyDialog);
              dialog.setContentView(R.layout.mydialog);     
              // 可以用“返回键”取消 
              dialog.setCanceledOnTouchOutside(false);
              Window dialogWindow = dialog.getWindow();    
         
              WindowManager m = getWindowManager();    
              Display d = m.getDefaultDisplay();
              
              WindowManager.LayoutParams p = dialogWindow.getAttributes(); 
              // The height is the width divided by 1.5, giving a fixed 3:2 shape whatever the
              // screen size.
              p.height = (int) (d.getWidth() * 0.65/1.5);  
              p.width = (int) (d.getWidth() * 0.65); 
              dialogWindow.setAttributes(p); 
            
              
              // Shown from onCreate, before the activity's own window appears; cancleCommonDialog
              // closes it.
              dialog.show(); 
        } 
		/**
		 * 关闭加载对话框
		 */
		public void cancleCommonDialog() 
		{     
			// Any exception from dismiss, such as a dialog that was never created, is ignored.
			try {
				dialog.dismiss(); 
			} catch (Exception e) {
		
			}
		  
		    
		} 

}
