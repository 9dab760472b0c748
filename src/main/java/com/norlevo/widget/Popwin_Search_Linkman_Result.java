/*
 * Builds a popup listing contact search results: a campus-contact row named from the subsector's
 * group name and a phone-contact row named from the ContractInfo. Each row is shown only when its
 * argument is non-null, so both rows can be visible together. The no-result text appears only when
 * both arguments are null. The caller's listener is then attached to both rows, and the window is
 * sized and styled.
 */
package com.norlevo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.ContractInfo;
import com.norlevo.vcollege.bean.LinkmanSubSectorInfo;

/**
 * 搜索联系人后显示的结果（校园联系人、手机联系人）和无结果显示
 */
public class Popwin_Search_Linkman_Result extends PopupWindow {

	private View mainView;
	private LinearLayout layout_search_result_mobile;// 当存在联系人时，显示该布局
	private LinearLayout layout_schoollinkman;// 当存在校园联系人时，显示该布局
	private TextView tv_noresult;// 当不存在联系人时，该文本框被显示

	private TextView tv_friend_name;// 在layout_search_result_mobile布局中显示
	private TextView tv_schoollinkman_name;// 在layout_schoollinkman布局中显示
	private ImageView iv_grouplogo;
	private ImageView personHeadLogo;
	
	@SuppressWarnings("deprecation")
	public Popwin_Search_Linkman_Result(Context context,
			LinkmanSubSectorInfo subSectorInfo, ContractInfo contractInfo,
			View.OnClickListener Clicker, int width, int height) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.popwin_search_linkman_result,
				null);
		layout_search_result_mobile = (LinearLayout) mainView
				.findViewById(R.id.layout_search_result_mobile);
		layout_schoollinkman = (LinearLayout) mainView
				.findViewById(R.id.layout_schoollinkman);
		tv_noresult = (TextView) mainView.findViewById(R.id.tv_noresult);
		

		// The name view is looked up only in this branch, so tv_schoollinkman_name stays null when
		// no subsector is given.
		if (subSectorInfo != null) {
			layout_schoollinkman.setVisibility(View.VISIBLE);
			tv_schoollinkman_name = (TextView) mainView
					.findViewById(R.id.tv_schoollinkman_name);
			tv_schoollinkman_name.setText(subSectorInfo.getGroupName());
		}
		if (contractInfo != null) {
			layout_search_result_mobile.setVisibility(View.VISIBLE);
			tv_friend_name = (TextView) mainView
					.findViewById(R.id.tv_friend_name);
			personHeadLogo = (ImageView) mainView.findViewById(R.id.personHeadLogo);
			tv_friend_name.setText(contractInfo.getName());
			// Phone contacts always get the bundled default head drawable as their background; no
			// image is loaded for them.
			personHeadLogo.setBackgroundResource(R.drawable.btn_xtmrqtx_one);
		}
		if (contractInfo == null && subSectorInfo == null) {
			tv_noresult.setVisibility(View.VISIBLE);
			
		}
		// Both rows are wired even when they stay hidden. One listener handles both and tells them
		// apart by view.
		if (Clicker != null) {
			layout_search_result_mobile.setOnClickListener(Clicker);
			layout_schoollinkman.setOnClickListener(Clicker);
		}
		this.setContentView(mainView);
		this.setWidth(width);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.AnimTools);
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
	}
}
