/*
 * Shows classes as expandable groups and their students as children, in one of two modes chosen by
 * checkedState: a selection mode with checkboxes, or a browse mode with call and detail buttons.
 * Group and child checkbox clicks write CHECKEDSTATE into the shared InLinkmanInfo and
 * StudentsInfo beans and update num. They then copy num to AppConfig.num, rewrite the confirm
 * label and call notifyDataSetChanged, so every row redraws from the beans. The call button opens
 * a confirm dialog through alertDia before dialing. The detail button opens
 * Actvity_In_Linkman_Info with the student's ID.
 */
package com.norlevo.vcollege.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.InLinkmanInfo;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.instructor.linkman.Actvity_In_Linkman_Info;
import com.norlevo.vcollege.util.Options;
import com.norlevo.widget.CircleImg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class InlinkmanExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Running count of checked students: getNum and group clicks recount it from the beans, while
	 * child clicks move it up or down by one.
	 */
	private int num = 0;
	private int temp = 0;

	Context context;
	private List<InLinkmanInfo> inLinkmanList;
	private LayoutInflater mInflater;
	/**
	 * True selects checkbox mode in both group and child rows; false shows the call and detail
	 * controls instead.
	 */
	private boolean checkedState;
	/**
	 * Confirm label rewritten after every selection change; only the four-argument constructor
	 * sets it.
	 */
	private TextView tv_playground_show;
	/**
	 * Number held for the dialog's positive button, which reads it when tapped rather than when
	 * the dialog is built.
	 */
	private String str_number;
	protected ImageLoader imageLoader;
	private DisplayImageOptions options;

	public InlinkmanExpandableListAdapter(Context context, List<InLinkmanInfo> list, boolean checkedstate) {
		this.context = context;
		this.inLinkmanList = list;
		mInflater = LayoutInflater.from(context);
		checkedState = checkedstate;
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		this.options = Options.getListOptions();
	}

	/**
	 * Sets the label to the starting count at once, e.g. "确定(2)" when two students start checked.
	 * A failure here, such as a null label, is printed and the adapter is still built.
	 */
	public InlinkmanExpandableListAdapter(Context context, List<InLinkmanInfo> list, boolean checkedstate, TextView tv_playground_show) {
		this.context = context;
		this.inLinkmanList = list;
		mInflater = LayoutInflater.from(context);
		checkedState = checkedstate;
		this.tv_playground_show = tv_playground_show;
		this.imageLoader = ImageLoader.getInstance();
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
		this.options = Options.getListOptions();

		try {
			tv_playground_show.setText("确定(" + getNum() + ")");
		} catch (Exception e) {
			System.out.println("异常：" + e);
		}
	}

	/**
	 * 
	 * 得到选中的人员数量
	 */
	public int getNum() {
		// Recounts from scratch over every group's STUDENT_LIST, so the result ignores whatever
		// num held before; e.g. groups of 3 and 2 students with one checked in each give 2.
		num = 0;
		for (int i = 0; i < inLinkmanList.size(); i++) {

			for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {

				if (inLinkmanList.get(i).getSTUDENT_LIST().get(j).isCHECKEDSTATE()) {

					num++;
				}
			}
		}
		return num;
	}

	/**
	 * Overwrites num without looking at the beans; the next child click adds to or subtracts from
	 * this value.
	 */
	public void setNum(int number) {
		num = number;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group rows reuse convertView, so every view below is looked up again and rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_classname_expandlist, null);
		}
		ImageView iv_expand = (ImageView) convertView.findViewById(R.id.iv_expand);

		TextView tv_collegename = (TextView) convertView.findViewById(R.id.tv_collegename);
		TextView tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);

		final CheckBox check_student = (CheckBox) convertView.findViewById(R.id.check_student);

		final TextView tv_classnum = (TextView) convertView.findViewById(R.id.tv_classnum);

		// The tag holds this row's group, so the click listener reads the group the row shows at
		// click time.
		tv_classnum.setTag(groupPosition);

		check_student.setChecked(inLinkmanList.get(groupPosition).isCHECKEDSTATE());
		tv_classnum.setText("(" + inLinkmanList.get(groupPosition).getSTUDENT_LIST().size() + ")");

		check_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int group = (Integer) tv_classnum.getTag();
				// The group flag, not the checkbox widget's own state, decides the direction: a
				// checked group clears all its students, and an unchecked group checks them all.
				if (inLinkmanList.get(group).isCHECKEDSTATE()) {

					for (int i = 0; i < inLinkmanList.get(group).getSTUDENT_LIST().size(); i++) {
						inLinkmanList.get(group).getSTUDENT_LIST().get(i).setCHECKEDSTATE(false);

					}
					// A full recount rather than a step change, because other groups' students
					// stay checked; e.g. 2 checked elsewhere plus a cleared group of 4 gives 2.
					num = 0;
					for (int i = 0; i < inLinkmanList.size(); i++) {

						for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {

							if (inLinkmanList.get(i).getSTUDENT_LIST().get(j).isCHECKEDSTATE()) {

								num = num + 1;
							}
						}
					}
					inLinkmanList.get(group).setCHECKEDSTATE(false);
					AppConfig.num = num;
					tv_playground_show.setText("确定(" + num + ")");
					// Redraws group and child rows so their checkboxes follow the bean flags just
					// changed.
					notifyDataSetChanged();
				} else {

					for (int i = 0; i < inLinkmanList.get(group).getSTUDENT_LIST().size(); i++) {
						inLinkmanList.get(group).getSTUDENT_LIST().get(i).setCHECKEDSTATE(true);
					}

					// Checking a group of 4 while 2 are checked elsewhere gives 6, however many of
					// the 4 were already checked.
					num = 0;
					for (int i = 0; i < inLinkmanList.size(); i++) {

						for (int j = 0; j < inLinkmanList.get(i).getSTUDENT_LIST().size(); j++) {

							if (inLinkmanList.get(i).getSTUDENT_LIST().get(j).isCHECKEDSTATE()) {

								num = num + 1;
							}
						}
					}
					inLinkmanList.get(group).setCHECKEDSTATE(true);
					AppConfig.num = num;
					tv_playground_show.setText("确定(" + num + ")");
					notifyDataSetChanged();
				}

			}
		});
		if (checkedState) {

			check_student.setVisibility(View.VISIBLE);
			tv_classnum.setVisibility(View.VISIBLE);
		} else {

			tv_classnum.setVisibility(View.GONE);

			check_student.setVisibility(View.GONE);
		}

		// College name comes from the logged-in user, so every group row shows the same one.
		tv_collegename.setText(AppConfig.currentUserInfo.getCollege());
		tv_classname.setText(inLinkmanList.get(groupPosition).getCLASS_NAME());
		// Open icon first, replaced by the closed icon when the group is collapsed.
		iv_expand.setImageResource(R.drawable.lt_open);
		if (!isExpanded) {
			iv_expand.setImageResource(R.drawable.lt_norml);

		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// Inflates a new row on each call and ignores convertView, so each child row starts from
		// the layout's defaults.
		View view = mInflater.inflate(R.layout.layout_students_expandlist, null);
		final CircleImg logoImg = (CircleImg) view.findViewById(R.id.headlogo);
		TextView tv_realname = (TextView) view.findViewById(R.id.tv_realname);

		final ImageView iv_main_linkman_call = (ImageView) view.findViewById(R.id.iv_main_linkman_call);

		ImageView iv_main_linkman_info = (ImageView) view.findViewById(R.id.iv_main_linkman_info);

		final CheckBox cb_student = (CheckBox) view.findViewById(R.id.cb_student);

		LinearLayout linearLayout01 = (LinearLayout) view.findViewById(R.id.linearlayout01);

		// Selection mode hides the call, detail and linearLayout01 controls and shows the
		// checkbox; browse mode does the reverse.
		if (checkedState) {

			iv_main_linkman_call.setVisibility(View.GONE);
			iv_main_linkman_info.setVisibility(View.GONE);
			linearLayout01.setVisibility(View.GONE);
			cb_student.setVisibility(View.VISIBLE);

		} else {

			iv_main_linkman_call.setVisibility(View.VISIBLE);
			iv_main_linkman_info.setVisibility(View.VISIBLE);
			linearLayout01.setVisibility(View.VISIBLE);
			cb_student.setVisibility(View.GONE);
		}

		// The checkbox mirrors the student's bean flag; clicks change the bean first and then
		// redraw rather than relying on the widget.
		if (inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).isCHECKEDSTATE()) {

			temp++;
			cb_student.setChecked(true);

		} else {
			cb_student.setChecked(false);
		}
		tv_realname.setText(inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).getREAL_NAME());

		try {

			// IF_USER equal to "1" shows the avatar; any other value still loads the image but
			// hides the avatar and linearLayout01.
			if (inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).getIF_USER().equals("1")) {

				logoImg.setVisibility(View.VISIBLE);

				String logo = inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).getIMG_PATH();

				// An empty or null path falls back to the default avatar drawable.
				if (!"".equals(logo) && logo != null) {
					imageLoader.displayImage(logo, logoImg, options);
				} else {

					logoImg.setImageResource(R.drawable.btn_xtmrqtx_one);
				}

				logoImg.setTag(childPosition);

			} else {

				String logo = inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition).getIMG_PATH();

				if (!"".equals(logo) && logo != null) {
					imageLoader.displayImage(logo, logoImg, options);
				} else {

					logoImg.setImageResource(R.drawable.btn_xtmrqtx_one);
				}

				logoImg.setTag(childPosition);
				logoImg.setVisibility(View.GONE);
				linearLayout01.setVisibility(View.GONE);
			}

		} catch (Exception e) {

			// Reached, e.g., when IF_USER is null; the tag is still set so the click listeners
			// below can read a child position.
			logoImg.setTag(childPosition);
			linearLayout01.setVisibility(View.GONE);
		}

		// The call button's tag carries the group and logoImg's tag carries the child; all three
		// child listeners read both at click time.
		iv_main_linkman_call.setTag(groupPosition);
		iv_main_linkman_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int group = (Integer) iv_main_linkman_call.getTag();
				int child = (Integer) logoImg.getTag();
				String mobile = inLinkmanList.get(group).getSTUDENT_LIST().get(child).getMOBILE();
				// A null or empty mobile shows a toast instead of the dialog.
				if (mobile == null || "".equals(mobile)) {
					Toast.makeText(context, "手机号为空！", Toast.LENGTH_SHORT).show();

				} else {
					alertDia(mobile);
				}

			}
		});

		iv_main_linkman_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int group = (Integer) iv_main_linkman_call.getTag();
				int child = (Integer) logoImg.getTag();
				String id = inLinkmanList.get(group).getSTUDENT_LIST().get(child).getID();
				Intent intent = new Intent(context, Actvity_In_Linkman_Info.class);
				// The student ID is passed under the "userid" extra.
				intent.putExtra("userid", id);
				context.startActivity(intent);
			}
		});

		cb_student.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int group = (Integer) iv_main_linkman_call.getTag();
				int child = (Integer) logoImg.getTag();
				StudentsInfo StudentsInfo = inLinkmanList.get(group).getSTUDENT_LIST().get(child);

				// Unchecking a student also clears the group flag so the group checkbox shows
				// unchecked; checking one leaves the group flag as it is.
				if (StudentsInfo.isCHECKEDSTATE()) {

					if (inLinkmanList.get(group).isCHECKEDSTATE()) {

						inLinkmanList.get(group).setCHECKEDSTATE(false);
						StudentsInfo.setCHECKEDSTATE(false);
						// num moves by one instead of being recounted, so it must already match
						// the beans, as getNum in the constructor or a group click leaves it.
						num = num - 1;
					} else {
						StudentsInfo.setCHECKEDSTATE(false);

						num = num - 1;

					}
				} else {

					num = num + 1;

					inLinkmanList.get(group).getSTUDENT_LIST().get(child).setCHECKEDSTATE(true);
				}
				AppConfig.num = num;
				tv_playground_show.setText("确定(" + num + ")");
				notifyDataSetChanged();
			}

		});

		return view;
	}

	/**
	 * 弹出对话框
	 * 
	 * @param number
	 */
	private void alertDia(String number) {

		str_number = number;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog cannot be cancelled, so only its two buttons close it. The positive button
		// fires ACTION_CALL with a tel: URI, which places the call directly instead of opening the
		// dialer.
		builder.setMessage("确定拨打?").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {

				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + str_number));
				context.startActivity(intent);
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
		builder.create();
	}

	public Object getChild(int groupPosition, int childPosition) {
		return inLinkmanList.get(groupPosition).getSTUDENT_LIST().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public int getChildrenCount(int groupPosition) {
		int result = 0;
		// Returns 0 when the list or a group's STUDENT_LIST is null.
		if (inLinkmanList != null && inLinkmanList.get(groupPosition).getSTUDENT_LIST() != null) {
			result = inLinkmanList.get(groupPosition).getSTUDENT_LIST().size();
		}

		return result;
	}

	public Object getGroup(int groupPosition) {
		return inLinkmanList.get(groupPosition);
	}

	public int getGroupCount() {
		return inLinkmanList.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * IDs are plain positions, from getGroupId and getChildId.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
