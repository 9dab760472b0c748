/*
 * Adds a course choice to the class roll call. Each class change clears the old course and runs
 * CourseTask, which fetches this class's courses and fills two parallel arrays from the reply. The
 * course label opens a picker over those names, and fillRollcall blocks the start until a course
 * is chosen, then sends its id as COURSE_ID.
 */
package com.norlevo.vcollege.instructor.office;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.KeChengNameInfo;
import com.norlevo.vcollege.bean.MothInfo;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程点名：在班级点名的基础上，从 getCourseInfoList 取该班课程并选择一门(COURSE_ID)。
 * 课程行按 ID 与 COURSE_NAME 读取。
 */
public class Activity_office_CurriCulum_Name extends Activity_office_Class_Name {

	private String[] course_names = new String[0];
	private String[] course_ids = new String[0];
	/**
	 * An empty course_id means no course is chosen; it is reset on every class change.
	 */
	private String course_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_callname_course.setVisibility(View.VISIBLE);
		tv_callname_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until CourseTask returns a parsed list, tapping the label shows this toast.
				if (course_names.length == 0) {
					Toast.makeText(Activity_office_CurriCulum_Name.this, "课程不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				new AlertDialog.Builder(Activity_office_CurriCulum_Name.this)
						.setItems(course_names, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								course_id = course_ids[which];
								tv_callname_course.setText(course_names[which]);
							}
						}).show();
			}
		});
	}

	@Override
	protected int getTitleRes() {
		return R.string.callname_course_title;
	}

	@Override
	protected String getType() {
		return TYPE_COURSE;
	}

	@Override
	protected void onClassSelected() {
		// Clearing first keeps a course of the previous class from being sent with the new one
		// while the request runs.
		course_id = "";
		course_names = new String[0];
		course_ids = new String[0];
		tv_callname_course.setText(R.string.callname_choose_course);
		KeChengNameInfo info = new KeChengNameInfo();
		info.setSCHOOL_ID(school_id);
		// The course request names the class by class_name, not class_id, and passes the user id
		// as INSTRUCTOR_ID.
		info.setCLASS_NAME(class_name);
		info.setINSTRUCTOR_ID(userid);
		info.setUSER_ID(userid);
		info.setTOKEN(token);
		new CourseTask().execute(new Gson().toJson(info));
	}

	@Override
	protected boolean fillRollcall(MothInfo mothInfo) {
		if ("".equals(course_id)) {
			Toast.makeText(this, "课程不能为空！", Toast.LENGTH_SHORT).show();
			return false;
		}
		mothInfo.setCOURSE_ID(course_id);
		return true;
	}

	private class CourseTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return webutil.getKeChengName(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// A null reply leaves the lists empty without any message.
			if (result == null) {
				return;
			}
			try {
				JSONArray array = new JSONArray(result);
				String[] names = new String[array.length()];
				String[] ids = new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					ids[i] = object.optString("ID");
					// optString yields "" for a missing field, so a row without ID can be picked,
					// but fillRollcall then treats it as no course.
					names[i] = object.optString("COURSE_NAME");
				}
				course_names = names;
				course_ids = ids;
			} catch (Exception e) {
				e.printStackTrace();
				// A reply that is not a JSON array is shown to the user as raw text, and the lists
				// stay empty.
				Toast.makeText(Activity_office_CurriCulum_Name.this, result, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
