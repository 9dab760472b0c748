/*
 * Shows a student's grade summary for a chosen term. The screen starts empty; tapping the term row
 * opens Activity_Choice_Term, and its result decides, by the fromTag extra, whether a student
 * request (own number plus query password) or a teacher request (studentnum from the intent) is
 * built as JSON into grades_req_list and sent by an AsyncTask. The background task stores the raw
 * reply in result_scor. onPostExecute then maps that reply to a toast or parses it into
 * studentScoreInfoList, which initData writes into the summary views and the per-subject list.
 */
package com.norlevo.vcollege.ui.college;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;
import com.norlevo.vcollege.adapter.SubjectListAdapter;
import com.norlevo.vcollege.bean.GradesByTeacherReqInfo;
import com.norlevo.vcollege.bean.GradesInfo;
import com.norlevo.vcollege.bean.GradesReqInfo;
import com.norlevo.vcollege.bean.StudentScoreInfo;
import com.norlevo.vcollege.http.util.NetUtil;
import com.norlevo.vcollege.http.util.WebUtil;
import com.norlevo.vcollege.parser.JsonParser;
import com.norlevo.vcollege.ui.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的成绩界面
 * 
 */
public class Activity_Mygrades extends BaseActivity implements View.OnClickListener{
	   /**
	    * Request code passed to startActivityForResult and matched in onActivityResult to
	    * recognise the term picker's reply.
	    */
	   private static int CHOICE_TERM = 0;//选择学期
	   private ImageButton bt_back;//返回
	   private TextView tv_title;//标题
	   //选择学期布局
	   private RelativeLayout layout_mygrades_choice_term;
	   //学期
	   private TextView tv_grades_term;
	   //科目
	   private ListView lv_grades_score;
	   //加权平均分
	   private TextView tv_grades_weighted_score;
	   //加权平均分排名
	   private TextView tv_grades_weighted_score_ranking;
	   //总分
	   private TextView tv_mygrades_total_score;
	   //总绩点
	   private TextView tv_grades_total_grade_point;
	   //总绩点排名
	   private TextView tv_grades_total_grade_point_ranking;
	   //平均分
	   private TextView tv_grades_average_score;
	   //平均分排名
	   private TextView tv_grades_average_score_ranking;
	   //平均绩点
	   private TextView tv_grades_average_grade_point;
	   //平均绩点排名
	   private TextView tv_grades_average_grade_point_ranking;
	   //课程总数
	   private TextView tv_grades_course_num;
	   //总学分
	   private TextView tv_grades_total_credit;
	   //已获学分
	   private TextView tv_grades_getted_credit;
	   //不及格学分
	   private TextView tv_grades_failed_credit;
	   //不及格课程数
	   private TextView tv_grades_failed_course_num;
	   //及格率
	   private TextView tv_grades_pass_rate;
	   /**
	    * Received from the launching intent and forwarded both to the term picker and into the
	    * student request; the teacher request does not use it.
	    */
	   private String gradesPwd="";//查询成绩密码
	   private WebUtil webutil;//网络请求
	   private JsonParser jsonParser=new JsonParser();
	   private Context mContext;
	   private ProgressDialog progressDialog;//加载框
	   /**
	    * Replaced as a whole on each reply; initData only ever reads its first element.
	    */
	   private List<StudentScoreInfo> studentScoreInfoList=new ArrayList<StudentScoreInfo>();
	   private List<Map<String,String>> scoreJsonlist=new ArrayList<Map<String,String>>();
	   private SubjectListAdapter subjectListAdapter;
	   private List<GradesInfo> gradesList=new ArrayList<GradesInfo>();
	   /**
	    * result_scor carries the raw reply from doInBackground to onPostExecute instead of the
	    * task's return value. choiceTerm is set by onActivityResult before either request is
	    * built. grades_req_list holds the JSON body and must be filled before a task executes.
	    */
	   private String result_scor,choiceTerm,grades_req_list;
	   private String token="";
	   /**
	    * "student" or "teacher" selects which request is sent after a term is chosen; any other
	    * value, including null when the extra is missing, sends nothing.
	    */
	   private String fromTag="";
	   private String studentnum="";
	   /* (non-Javadoc)
	    * @see com.norlevo.vcollege.ui.BaseActivity#onCreate(android.os.Bundle)
	    */
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.activity_mygrades);
		   fromTag=getIntent().getStringExtra("fromTag");//来自那里的成绩请求
		   gradesPwd=getIntent().getStringExtra("gradesPwd");//成绩查询密码
		   studentnum=getIntent().getStringExtra("studentnum");
		   SharedPreferences sharedPreferences=getSharedPreferences("user",Activity.MODE_PRIVATE);
		   // The saved token wins; the current user's token is used only when the preference is
		   // absent.
		   token=sharedPreferences.getString("token",AppConfig.currentUserInfo.getToken());
		   mContext=this;
		   webutil = new WebUtil();
		   SysApplication.getInstance().addActivity(this);//添加到activity管理类
		   initViews();
	   }

	   /* (non-Javadoc)
	    * @see com.norlevo.vcollege.ui.BaseActivity#onResume()
	    */
	   @Override
	   protected void onResume(){
		   super.onResume();
		   // Counts a page view and a "grades" event tagged with the school id every time the
		   // screen comes to the front, not only when it is first created.
		   MobclickAgent.onPageStart("vcollege");//页面显示
		   HashMap<String,String> map=new HashMap<String, String>();
		   map.put("type", "grades");
		   map.put("school_id",AppConfig.currentUserInfo.getSchool_id());
		   MobclickAgent.onEvent(this, "grades", map);
	   }
	   
	   /**
	    * 初始化控件
	    */
	   private void  initViews(){
		   bt_back=(ImageButton) findViewById(R.id.imbt_back);
		   tv_title=(TextView)findViewById(R.id.tv_title);
		   layout_mygrades_choice_term=(RelativeLayout)findViewById(R.id.layout_mygrades_choice_term);
		   tv_grades_term=(TextView)findViewById(R.id.tv_grades_term);
		   tv_mygrades_total_score=(TextView)findViewById(R.id.tv_mygrades_total_score);
		   tv_grades_course_num=(TextView)findViewById(R.id.tv_grades_course_num);
		   tv_grades_total_credit=(TextView)findViewById(R.id.tv_grades_total_credit);
		   tv_grades_getted_credit=(TextView)findViewById(R.id.tv_grades_getted_credit);
		   tv_grades_failed_credit=(TextView)findViewById(R.id.tv_grades_failed_credit);
		   tv_grades_failed_course_num=(TextView)findViewById(R.id.tv_grades_failed_course_num);
		   tv_grades_pass_rate=(TextView)findViewById(R.id.tv_grades_pass_rate);
		   tv_grades_average_score=(TextView)findViewById(R.id.tv_grades_average_score);
		   tv_grades_average_score_ranking=(TextView)findViewById(R.id.tv_grades_average_score_ranking);
		   tv_grades_weighted_score=(TextView)findViewById(R.id.tv_grades_weighted_score);
		   tv_grades_weighted_score_ranking=(TextView)findViewById(R.id.tv_grades_weighted_score_ranking);
		   tv_grades_average_grade_point=(TextView)findViewById(R.id.tv_grades_average_grade_point);
		   tv_grades_average_grade_point_ranking=(TextView)findViewById(R.id.tv_grades_average_grade_point_ranking);
		   tv_grades_total_grade_point=(TextView)findViewById(R.id.tv_grades_total_grade_point);
		   tv_grades_total_grade_point_ranking=(TextView)findViewById(R.id.tv_grades_total_grade_point_ranking);
		   lv_grades_score=(ListView)findViewById(R.id.lv_grades_score);
		   //初始化
		   bt_back.setVisibility(View.VISIBLE);
		   tv_title.setText("我的成绩");
		   //点击事件
		   bt_back.setOnClickListener(this);
		   // Only the back button and the term row respond to taps; all result views are filled
		   // later by initData after a reply.
		   layout_mygrades_choice_term.setOnClickListener(this);
	   }
	   /**
	    * 初始化数据
	    */
	   private void initData(){
		   // Starts from a blank record so that, when the parsed list is empty, the toast is shown
		   // and the views are still overwritten with the blank record's values, clearing the
		   // previous term's figures.
		   StudentScoreInfo studentScoreInfo=new StudentScoreInfo();
		   if(studentScoreInfoList.isEmpty()){
			   Toast.makeText(getApplicationContext(), "未查到成绩！", Toast.LENGTH_SHORT).show();
		   }else{
			   studentScoreInfo=studentScoreInfoList.get(0);
		   }
		   tv_mygrades_total_score.setText(studentScoreInfo.getTOTAL_SCORE());//总分
		   tv_grades_course_num.setText(studentScoreInfo.getCOURSE_NUM());//课程总数
		   tv_grades_total_credit.setText(studentScoreInfo.getTOTAL_CREDIT());//总学分
		   
		   tv_grades_getted_credit.setText(studentScoreInfo.getGETTED_CREDIT());//已获学分
		   tv_grades_failed_credit.setText(studentScoreInfo.getFAILED_CREDIT());//不及格学分
		   tv_grades_failed_course_num.setText(studentScoreInfo.getFAILED_COURSE_NUM());//不及格课程数
		   
		   tv_grades_pass_rate.setText(studentScoreInfo.getPASS_RATE());//及格率
		   tv_grades_average_score.setText(studentScoreInfo.getAVERAGE_SCORE());//算术平均分
		   tv_grades_average_score_ranking.setText(studentScoreInfo.getAVERAGE_SCORE_RANKING());//算术平均分排名
		   
		   tv_grades_weighted_score.setText(studentScoreInfo.getWEIGHTED_SCORE());//加权平均分
		   tv_grades_weighted_score_ranking.setText(studentScoreInfo.getWEIGHTED_SCORE_RANKING());//加权平均分排名
		   tv_grades_average_grade_point.setText(studentScoreInfo.getAVERAGE_GRADE_POINT());//平均绩点
		   
		   tv_grades_average_grade_point_ranking.setText(studentScoreInfo.getAVERAGE_GRADE_POINT_RANKING());//平均绩点排名
		   tv_grades_total_grade_point.setText(studentScoreInfo.getTOTAL_GRADE_POINT());//总绩点
		   tv_grades_total_grade_point_ranking.setText(studentScoreInfo.getTOTAL_GRADE_POINT_RANKING());//总绩点排名
		   String scoreList=studentScoreInfo.getSCORE_LIST();
		   // Detaching the adapter first means a missing or empty score list leaves no rows from
		   // an earlier query on screen.
		   lv_grades_score.setAdapter(null);
		   if(scoreList!=null){
			   Gson gson = new Gson();
			   // SCORE_LIST is itself a JSON array string nested in the record; Gson returns null
			   // for empty input, which the next check turns into an empty list.
			   gradesList=gson.fromJson(scoreList,new TypeToken<List<GradesInfo>>() {}.getType());
			   if(gradesList==null){
				   gradesList=new ArrayList<GradesInfo>();
			   }
			   subjectListAdapter=new SubjectListAdapter(Activity_Mygrades.this,gradesList);
			   // With no subjects the adapter is built but not attached, so the list stays empty
			   // and keeps whatever height it had before.
			   if(gradesList.size()!=0){
				   lv_grades_score.setAdapter(subjectListAdapter);
				   setListHeight(lv_grades_score);
			   }
		   }
	   }
	   /**
	    * 按科目条数设置列表高度
	    * @param listview_grades_score
	    */
	   private void setListHeight(ListView listview_grades_score) {
		   ViewGroup.LayoutParams params=listview_grades_score.getLayoutParams();
		   // Fixes the list height at 70 dp per subject, converted to pixels by screen density;
		   // for example 5 subjects at density 2.0 give 5*70*2.0 = 700 px, and the int cast drops
		   // any fraction.
		   params.height=(int) (gradesList.size()*70*getResources().getDisplayMetrics().density);
		   listview_grades_score.setLayoutParams(params);
		   
	}

	@Override
	   public void onClick(View v) {//事件处理
		   switch (v.getId()) {
		   case R.id.layout_mygrades_choice_term:
			   // Forwards the three extras this screen received to the term picker, which replies
			   // through onActivityResult.
			   Intent intent=new Intent(Activity_Mygrades.this,Activity_Choice_Term.class);//跳转到选择学期界面
			   intent.putExtra("fromTag",fromTag);
			   intent.putExtra("studentnum",studentnum);
			   intent.putExtra("gradesPwd",gradesPwd);//成绩查询密码
			   startActivityForResult(intent, CHOICE_TERM);
			   overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			   break;
		   case R.id.imbt_back:
			   finishActivityFromRight();//结束当前activity，返回到上一界面
			   break;
		   default:
			   break;
		   }
	   }
	   /* (non-Javadoc)
	    * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	    */
	   @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   super.onActivityResult(requestCode, resultCode, data);
		   // A cancelled picker or any other request code leaves the term label and the previous
		   // results unchanged.
		   if(resultCode==RESULT_OK&&requestCode== CHOICE_TERM){
			   choiceTerm=data.getStringExtra("choiceTerm");//选择学期
			   tv_grades_term.setText(choiceTerm);//设置标签显示
			   tv_grades_term.setTextColor(getResources().getColor(R.color.gray_text));
			   if("student".equals(fromTag)){ //根据不同的用户类型发送请求
				   getGrades();//获取我的成绩信息
			   }else if("teacher".equals(fromTag)){
				   getGradesByTeacher();
			   }
		   }
	   }
	   /**
	    * 我的成绩线程提交
	    */
	   private void getGrades(){
		   GetGradesTask getGradesTask=new GetGradesTask();
		   // The dialog is indeterminate and cancelable; cancelling only hides it and does not
		   // stop the task, whose onPostExecute still runs.
		   progressDialog=ProgressDialog.show(mContext, "", "查询中···", true,true);//显示进度条
		   // Must run before execute, since doInBackground reads grades_req_list as soon as the
		   // task starts.
		   initRegReqData();
		   getGradesTask.execute();
	   }
	   /**
	    * 教师查询学生成绩
	    */
	   private void getGradesByTeacher(){
		   GetGradesByTeacherTask getGradesbyteacherTask=new GetGradesByTeacherTask();
		   progressDialog=ProgressDialog.show(mContext, "", "查询中···", true,true);//显示进度条
		   initRegReqDataByTeacher();
		   getGradesbyteacherTask.execute();
	   }
	   
	   /**
	    * 教师查询学生成绩线程
	    *
	    */
	   private class GetGradesByTeacherTask extends AsyncTask<String, Void, String>{
		    @Override
		    protected String doInBackground(String... params) {
		    	  // The reply travels through the shared field and the method returns null, so
		    	  // onPostExecute ignores its own parameter.
		    	  result_scor=webutil.GetStudentScoreByTeacher(grades_req_list);
				   return null;
		    }
		    @Override
		    protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (progressDialog!=null&&progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Connectivity is checked only after the request has finished; when offline, any
				// reply that did arrive is ignored.
				if (!NetUtil.isNetworkAvailable(mContext)) {
					Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
				}else {
					// Null, "-1" and "-2" each get their own toast; any other string is parsed as
					// JSON, and a parse failure falls back to an empty list, so initData then
					// shows the not-found toast and blank values.
					if(result_scor==null){
						   Toast.makeText(getApplicationContext(), "未查到成绩！", Toast.LENGTH_SHORT).show();
					   }else if("-1".equals(result_scor)){
						   Toast.makeText(getApplicationContext(), "异常！", Toast.LENGTH_SHORT).show();
					   }else if("-2".equals(result_scor)){
						   Toast.makeText(getApplicationContext(), "不存在或密码错误！", Toast.LENGTH_SHORT).show();
					   }else if(result_scor!=null){
						   try {
							studentScoreInfoList=jsonParser.gradesInfomation(result_scor);
						} catch (Exception e) {
							e.printStackTrace();
							studentScoreInfoList=new ArrayList<StudentScoreInfo>();
						}
						   initData();
					   }
				}  
		    }
	   }
	   
	   /**
	    * 获取学生成绩线程
	    *
	    */
	   private class GetGradesTask extends AsyncTask<String, Void, String>{
		    @Override
		    protected String doInBackground(String... params) {
				   // Same flow as the teacher task, calling the student endpoint with the student
				   // request body instead.
				   result_scor=webutil.GetStudentScore(grades_req_list);
				   return null;
		    }
		    
		    @Override
		    protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (progressDialog!=null&&progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (!NetUtil.isNetworkAvailable(mContext)) {
					Toast.makeText(getApplicationContext(), "无网络！", Toast.LENGTH_SHORT).show();
				}else {
					if(result_scor==null){
						   Toast.makeText(getApplicationContext(), "未查到成绩！", Toast.LENGTH_SHORT).show();
					   }else if("-1".equals(result_scor)){
						   Toast.makeText(getApplicationContext(), "异常！", Toast.LENGTH_SHORT).show();
					   }else if("-2".equals(result_scor)){
						   Toast.makeText(getApplicationContext(), "不存在或密码错误！", Toast.LENGTH_SHORT).show();
					   }else if(result_scor!=null){
						   try {
							studentScoreInfoList=jsonParser.gradesInfomation(result_scor);
						} catch (Exception e) {
							e.printStackTrace();
							studentScoreInfoList=new ArrayList<StudentScoreInfo>();
						}
						   initData();
					   }
				}
		    }
	   }
	   /**
	    * 成绩信息请求
	    */
	   private void initRegReqData(){
		   GradesReqInfo  gradesReqInfo=new GradesReqInfo();
		   // School id comes from the in-memory current user when it is non-empty; otherwise from
		   // the saved "schoolid" preference, which itself falls back to the fixed default given
		   // here.
		   if(AppConfig.currentUserInfo.getSchool_id()!=null&&!"".equals(AppConfig.currentUserInfo.getSchool_id())){
			   gradesReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		   }else {//使用shareReferences保存的数据
			   SharedPreferences sharedPreferences=getSharedPreferences("user",Activity.MODE_PRIVATE);
			   String schoolid=sharedPreferences.getString("schoolid","2");
			   gradesReqInfo.setSCHOOL_ID(schoolid);
		   }
		   // User id follows the same order, but its preference default is the current user's id
		   // again, so a missing preference yields that same null or empty value.
		   if(AppConfig.currentUserInfo.getId()!=null&&!"".equals(AppConfig.currentUserInfo.getId())){
			   gradesReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		   }else {
			   SharedPreferences sharedPreferences=getSharedPreferences("user",Activity.MODE_PRIVATE);
			   String userid=sharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
			   gradesReqInfo.setUSER_ID(userid);
		   }
		   gradesReqInfo.setTOKEN(token);
		   // The student request uses the logged-in user's own number and the query password
		   // received in the intent.
		   gradesReqInfo.setNUMBER(AppConfig.currentUserInfo.getNumber());
		   gradesReqInfo.setPASSWORD(gradesPwd);
		   gradesReqInfo.setTERM(choiceTerm);
		   Gson gson = new Gson();
		   // Serialized now, so later changes to choiceTerm or token do not affect a task already
		   // started with this body.
		   grades_req_list=gson.toJson(gradesReqInfo);
	   }
	   /**
	    * 查询学生成绩请求
	    */
	   private void initRegReqDataByTeacher(){
		   GradesByTeacherReqInfo  gradesByTeacherReqInfo=new GradesByTeacherReqInfo();
		   if(AppConfig.currentUserInfo.getSchool_id()!=null&&!"".equals(AppConfig.currentUserInfo.getSchool_id())){
			   gradesByTeacherReqInfo.setSCHOOL_ID(AppConfig.currentUserInfo.getSchool_id());
		   }else {//使用shareReferences保存的数据
			   SharedPreferences sharedPreferences=getSharedPreferences("user",Activity.MODE_PRIVATE);
			   String schoolid=sharedPreferences.getString("schoolid","2");
			   gradesByTeacherReqInfo.setSCHOOL_ID(schoolid);
		   }
		   if(AppConfig.currentUserInfo.getId()!=null&&!"".equals(AppConfig.currentUserInfo.getId())){
			   gradesByTeacherReqInfo.setUSER_ID(AppConfig.currentUserInfo.getId());
		   }else {
			   SharedPreferences sharedPreferences=getSharedPreferences("user",Activity.MODE_PRIVATE);
			   String userid=sharedPreferences.getString("userid",AppConfig.currentUserInfo.getId());
			   gradesByTeacherReqInfo.setUSER_ID(userid);
		   }
		   gradesByTeacherReqInfo.setTOKEN(token);
		   // Unlike the student request, the number is the studentnum extra and no password is
		   // set.
		   gradesByTeacherReqInfo.setNUMBER(studentnum);
		   gradesByTeacherReqInfo.setTERM(choiceTerm);
		   Gson gson = new Gson();
		   grades_req_list=gson.toJson(gradesByTeacherReqInfo);
	   }
	   
}
