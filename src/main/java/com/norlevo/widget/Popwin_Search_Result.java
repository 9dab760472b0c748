/*
 * Declares a PopupWindow subclass that holds view references for a personal result, a group result
 * and a no-result text. It declares only these fields, so all of its behaviour comes from
 * PopupWindow.
 */
package com.norlevo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/*
 *查找界面右边改变的结果显示
 */
public class Popwin_Search_Result extends PopupWindow{
        private View mainView;
        private LinearLayout layoutSearch_personal;//当存在联系人时，显示该布局
        private LinearLayout layoutSearch_group;//当存在群时，显示该布局
        private TextView tv_noresult;//当不存在联系人和群时，该文本框被显示

        private TextView tv_friend_name;
        private TextView tv_group_name;
        private ImageView iv_grouplogo;
        private ImageView personHeadLogo;
        private TextView tv_personality;
}
