package com.norlevo.vcollege.x5;

/**
 * Bridge object handed to X5WebView.addJavascriptInterface. Implementations add the methods the
 * page calls; tag names the call.
 */
public interface WebViewJavaScriptFunction {

	void onJsFunctionCalled(String tag);
}
