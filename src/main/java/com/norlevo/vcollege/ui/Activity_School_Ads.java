/*
 * Shows a splash screen with a four-second countdown, then opens MainActivity, or opens it at once
 * when the button is tapped. TimeCount updates the seconds label on each tick and starts
 * MainActivity in onFinish. onClick and onFinish share the check flag so that only one of them
 * launches the next screen. onDestroy cancels the timer.
 */
package com.norlevo.vcollege.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlevo.vcollege.R;
import com.norlevo.vcollege.SysApplication;

public class Activity_School_Ads extends BaseActivity implements
        View.OnClickListener {

    private Context mContext;
    // 控件
    private TextView tv_count_down;
    // 计时器
    private TimeCount time;
    private Button bt_gomain;
    /**
     * Set to 1 when the button is tapped. The timer runs until the activity is destroyed, so
     * onFinish checks this flag to avoid starting MainActivity a second time.
     */
    int check = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_ads);
        mContext = this;
        // 4000 ms in total with a tick every 1000 ms; it is started from initData only after
        // initView has found the label it writes to.
        time = new TimeCount(4000, 1000);
        SysApplication.getInstance().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        tv_count_down = (TextView) findViewById(R.id.tv_count_down);
        bt_gomain = (Button) findViewById(R.id.bt_gomain);
        bt_gomain.setOnClickListener(this);
    }

    private void initData() {
        time.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick or onFinish callbacks from touching the label or opening
        // MainActivity after this screen is gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 点击跳转到主页面
            case R.id.bt_gomain:
                check = 1;
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivitysFromRight(intent);
                finish();
                break;
            default:
                break;
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            if (check == 0) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivitysFromRight(intent);
                finish();
            }
        }

        // 计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 2999 ms left shows "2秒".
            tv_count_down.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
