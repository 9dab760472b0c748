/*
 * Switches a shared helper view between three child states: loading, load failed and empty. Each
 * switch makes the helper visible and exactly one child visible. The delayed variants post the
 * switch one second later and use the helper's tag as a flag. They set the tag to true, and
 * hideLoad_Helper sets it to false, so hiding within that second cancels the pending display. The
 * remaining methods adjust texts, images, buttons and the background inside the helper.
 */
package com.norlevo.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.vcollege.R;

/**
 * 数据加载中、加载失败和数据为空的提示
 */
@SuppressWarnings({"unused"})
public class UI_Helper {

    public static void showLoading(final View helperView) {
        final View loadingView = helperView.findViewById(R.id.helper_loading);
        final View failedView = helperView.findViewById(R.id.helper_load_failed);
        final View isEmptyView = helperView.findViewById(R.id.helper_is_empty);

        final ImageView loadingImg = (ImageView) helperView.findViewById(R.id.loading_img);
        // The animation-list resource is set as the background and cast back to AnimationDrawable,
        // so the resource must stay an animation-list; start() runs its frames.
        loadingImg.setBackgroundResource(R.anim.animation_list);
        AnimationDrawable anim = (AnimationDrawable) loadingImg.getBackground();
        anim.start();

        helperView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        isEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }


    public static void showLoading_Delayed(final View helperView) {
        helperView.setTag(true);//用true表示要显示该view
        final View loadingView = helperView.findViewById(R.id.helper_loading);
        final View failedView = helperView.findViewById(R.id.helper_load_failed);
        final View isEmptyView = helperView.findViewById(R.id.helper_is_empty);

        // A new Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // For example, showLoading_Delayed runs at 0 ms and hideLoad_Helper at 400 ms sets
                // the tag to false. At 1000 ms this check fails, and the helper stays gone.
                if ((Boolean) helperView.getTag()) {
                    helperView.setVisibility(View.VISIBLE);
                    failedView.setVisibility(View.GONE);
                    isEmptyView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }


    public static void hideLoad_Helper(final View helperView) {
        ImageView loadingImg = (ImageView) helperView.findViewById(R.id.loading_img);
        // Swapping in the transparent drawable removes the running loading animation from view.
        loadingImg.setBackgroundResource(R.drawable.transparence);

        helperView.setTag(false);//用false表明要隐藏该view，之前已经设置了延迟显示的
        helperView.setVisibility(View.GONE);
    }


    public static void showFaild(final View helperView, View.OnClickListener listener) {
        final View loadingView = helperView.findViewById(R.id.helper_loading);
        final View failedView = helperView.findViewById(R.id.helper_load_failed);
        final View isEmptyView = helperView.findViewById(R.id.helper_is_empty);

        Button bt_Refresh = (Button) failedView.findViewById(R.id.bt_connect_refresh);
        // Each call replaces the refresh button's listener, so the latest caller's retry action
        // wins.
        bt_Refresh.setOnClickListener(listener);

        helperView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        isEmptyView.setVisibility(View.GONE);
    }


    // Unlike showFaild, the listener is wired at once, while the failed state appears only after
    // one second and only if the tag is still true.
    public static void showLoadFaild_Delayed(final View helperView, View.OnClickListener listener) {
        helperView.setTag(true);
        final View loadingView = helperView.findViewById(R.id.helper_loading);
        final View failedView = helperView.findViewById(R.id.helper_load_failed);
        final View isEmptyView = helperView.findViewById(R.id.helper_is_empty);

        Button bt_Refresh = (Button) failedView.findViewById(R.id.bt_connect_refresh);
        bt_Refresh.setOnClickListener(listener);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if ((Boolean) helperView.getTag()) {
                    helperView.setVisibility(View.VISIBLE);
                    failedView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    isEmptyView.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }


    // The immediate show methods leave the tag untouched. A delayed call made within the previous
    // second can therefore still fire afterwards and replace this state.
    public static void showIsEmpty(final View helperView) {
        View loadingView = helperView.findViewById(R.id.helper_loading);
        View failedView = helperView.findViewById(R.id.helper_load_failed);
        View isEmptyView = helperView.findViewById(R.id.helper_is_empty);

        helperView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        isEmptyView.setVisibility(View.VISIBLE);
    }


    // Null arguments keep the current image or message. This only edits the empty state's contents
    // and does not make it visible.
    public static void changeEmptyView(final View helperView, Integer imgId, String msg) {
        ImageView iv_IsEmptyView = (ImageView) helperView.findViewById(R.id.iv_is_empty);
        TextView tv_isEmptyView = (TextView) helperView.findViewById(R.id.tv_is_empty);

        if (imgId != null)
            iv_IsEmptyView.setImageResource(imgId);

        if (msg != null)
            tv_isEmptyView.setText(msg);
    }


    public static void showShipToCoupon(final View helperView, String btnText, View.OnClickListener listener) {
        Button skipToCoupon = (Button) helperView.findViewById(R.id.bt_skip_to_coupon);
        // The button is made visible even when text and listener are null; it then keeps its
        // existing label and listener.
        skipToCoupon.setVisibility(View.VISIBLE);
        if (btnText != null)
            skipToCoupon.setText(btnText);
        if (listener != null)
            skipToCoupon.setOnClickListener(listener);
    }


    public static void changeLoadingText(final View helperView, String msg) {
        TextView tv_LoadingText = (TextView) helperView.findViewById(R.id.tv_loading_text);
        if (msg != null)
            tv_LoadingText.setText(msg);
    }

    // Sets the background of the whole helper, behind whichever child state is shown.
    public static void changeBacground(final View helperView, int drawableId) {
        helperView.setBackgroundResource(drawableId);
    }
}
