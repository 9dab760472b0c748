package com.norlevo.vcollege.ui;

/**
 * 打开页面请求的网址：与 WebActivity 是同一个界面，读取 "url" 和 "fromTag"。
 */
public class WebCallActivity extends WebActivity {
}
