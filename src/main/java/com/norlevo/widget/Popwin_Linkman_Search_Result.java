/*
 * Builds a popup that shows one teacher search result: either a row with the real name, a head
 * image and call and info icons, or a no-result text when no StudentsInfo is passed. The
 * constructor does all the work in one pass. It inflates the layout, fills it from the
 * StudentsInfo, wires the caller's click listener and then sizes and styles the window, so the
 * popup is ready to show once constructed.
 */
package com.norlevo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.bean.StudentsInfo;
import com.norlevo.vcollege.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/*
 *查找老师和邀请老师注册界面右边改变的结果显示
 */
public class Popwin_Linkman_Search_Result extends PopupWindow {
	/**
	 * Shared image loader, initialised from the context in the constructor before any image is
	 * requested from it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View mainView;
	private RelativeLayout layout_linkman;// 当存在登录老师时，显示该布局
	private TextView tv_noresult;// 当不存在登录老师时，该文本框被显示
	private TextView tv_realname;
	private ImageView iv_main_linkman_call;
	private ImageView iv_main_linkman_info;
	private CircleImg logoImg;
	private DisplayImageOptions options;

	@SuppressWarnings("deprecation")
	public Popwin_Linkman_Search_Result(Context context,
			StudentsInfo studentsInfo, View.OnClickListener Clicker, int width,
			int height) {
		super(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = Options.getListOptions();
		LayoutInflater inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(R.layout.popwin_linkman_search_result, null);
		layout_linkman = (RelativeLayout) mainView
				.findViewById(R.id.layout_linkman);
		tv_noresult = (TextView) mainView.findViewById(R.id.tv_noresult);
		logoImg = (CircleImg) mainView.findViewById(R.id.headlogo);

        tv_realname = (TextView) mainView.findViewById(R.id.tv_realname);
        iv_main_linkman_call = (ImageView) mainView.findViewById(R.id.iv_main_linkman_call);
        iv_main_linkman_info = (ImageView) mainView.findViewById(R.id.iv_main_linkman_info);

		if (studentsInfo != null) {
			layout_linkman.setVisibility(View.VISIBLE);
            tv_realname.setText(studentsInfo.getREAL_NAME());
            String logo = studentsInfo.getIMG_PATH();

            // A null path fails the second test, so null and empty paths both fall back to the
            // bundled default head image. Only a non-empty path is loaded through the image loader
            // with the list display options.
            if (!"".equals(logo)&&logo !=null ) {
            	imageLoader.displayImage(logo, logoImg,options);
			}else{
				logoImg.setImageResource(R.drawable.btn_xtmrqtx_one);
			}

		}
		if (studentsInfo == null) {
			tv_noresult.setVisibility(View.VISIBLE);
		}
		// The same listener serves both icons, so the caller tells call from info apart by the
		// clicked view. With a null listener, no listener is set on either icon.
		if (Clicker != null) {
            iv_main_linkman_call.setOnClickListener(Clicker);
            iv_main_linkman_info.setOnClickListener(Clicker);
		}
		this.setContentView(mainView);
		this.setWidth(width);
		// The width comes from the caller, while the height wraps the inflated content.
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.AnimTools);
		// A fully transparent background drawable lets the layout's own styling show through.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
	}
}
