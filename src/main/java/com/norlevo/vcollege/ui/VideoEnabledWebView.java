package com.norlevo.vcollege.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView that works with VideoEnabledWebChromeClient: the script the client injects calls
 * _VideoEnabledWebView.notifyVideoEnd() when an HTML5 video ends, which closes the full-screen
 * video view.
 */
public class VideoEnabledWebView extends WebView {

	private VideoEnabledWebChromeClient videoEnabledWebChromeClient;

	public VideoEnabledWebView(Context context) {
		super(context);
		addJavascriptInterface();
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addJavascriptInterface();
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addJavascriptInterface();
	}

	/**
	 * A VideoEnabledWebChromeClient only injects its video-end script when JavaScript is on, so
	 * setting one turns JavaScript on.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void setWebChromeClient(WebChromeClient client) {
		if (client instanceof VideoEnabledWebChromeClient) {
			getSettings().setJavaScriptEnabled(true);
			videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
		} else {
			videoEnabledWebChromeClient = null;
		}
		super.setWebChromeClient(client);
	}

	@SuppressLint("AddJavascriptInterface")
	private void addJavascriptInterface() {
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void notifyVideoEnd() {
				// Called on the script thread; the views are changed on the UI thread.
				post(new Runnable() {
					@Override
					public void run() {
						if (videoEnabledWebChromeClient != null) {
							videoEnabledWebChromeClient.onHideCustomView();
						}
					}
				});
			}
		}, "_VideoEnabledWebView");
	}
}
