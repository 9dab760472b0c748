package com.norlevo.vcollege.ui;

/**
 * 带JS交互的网页（如“娱乐扒”）：与 WebActivity 是同一个界面，读取 "url"、"fromTag" 和 "user_Id"。
 */
public class WebJsActivity extends WebActivity {
}
