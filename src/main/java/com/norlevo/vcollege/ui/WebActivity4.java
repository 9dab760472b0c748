/*
 * Shows a page from the intent's "url" extra in a VideoEnabledWebView that can switch embedded
 * video to fullscreen. onCreate sets up only the layout, title bar and back button. onResume
 * attaches the chrome and view clients, calls the page's refresh function, and loads the start URL
 * once, guarded by surlLoaded. The chrome client's fullscreen callback changes window flags,
 * onBackPressed offers back to that client first, and onDestroy destroys the view after a delay
 * through handler1.
 */
package com.norlevo.vcollege.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlevo.vcollege.R;

/**
 * 介绍：通用的WebView
 *
 */
public class WebActivity4 extends Activity {
    private VideoEnabledWebView webView;
    private View title;
    private ImageButton bt_back, bt_common;
    private TextView tv_title, tv_playground_show;
	/**
	 * Starts true; onConfigurationChanged sets it to false in landscape and true in portrait.
	 */
	private Boolean islandport = true;
	private String surl = "";
	private boolean surlLoaded = false; // the start address loads once; a resume only refreshes
	 private ViewGroup videoLayout;

    //视频 Video
    private VideoEnabledWebChromeClient webChromeClient;

	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setContentView throws, the layout is inflated through the parent activity's context
        // instead. getParent is non-null only when this activity is embedded in another.
        try{
            setContentView(R.layout.web_main1);
        }catch (Exception e){
            View viewToLoad = LayoutInflater.from(this.getParent()).inflate(R.layout.web_main1, null);
            setContentView(viewToLoad);
        }

        surl = getIntent().getStringExtra("url");

        webView = (VideoEnabledWebView) findViewById(R.id.webView);
        title = findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        bt_back = (ImageButton) findViewById(R.id.imbt_back);
        bt_common = (ImageButton) findViewById(R.id.btn_common);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("社团联合会");
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
    			// Steps back in page history or closes when none is left; unlike onBackPressed, it
    			// does not offer the press to the chrome client first.
    			if (webView.canGoBack()) {
    				webView.goBack();
    			}
    			else
    			{
    				finish();
    			}
            }
        });

        
        try{
        	// A URL containing "hasheader" or "hasHeader" brings its own header, so the title bar
        	// is hidden. A null surl throws here and is swallowed, which leaves the bar visible.
        	if(surl.indexOf("hasheader")>-1 || surl.indexOf("hasHeader")>-1){
            	title.setVisibility(View.GONE);
            }
            else{
            	title.setVisibility(View.VISIBLE);
            }
        	
        }
        catch(Exception e)
        {
        	
        }
        
    }
    /**
     * webChromeClient is created only in onResume, so this method relies on onResume having run
     * first.
     */
    @Override
    public void onBackPressed() {
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (!webChromeClient.onBackPressed()) {
            if (webView.canGoBack()) {
            	webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏  
			Log.i("webview", "   现在是横屏1");
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏  
			Log.i("webview", "   现在是竖屏1");
			islandport = true;
		}
	}


    

    @Override
    protected void onResume() {
        super.onResume();
      //在前台运行时必须调用
        webView.onResume();
        // Asks the page to run refresh() on every resume, including the first one, which comes
        // before the start URL has loaded.
        webView.loadUrl("javascript:refresh()");	
        
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.video_loading_progress, null);
        // A new chrome client is built on each resume from the layouts for normal and fullscreen
        // content, replacing the previous one; progress updates are ignored.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView, title)
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
            }
        };
        
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Switch the fullscreen and keep-screen-on window flags
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                	WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        webView.setWebChromeClient(webChromeClient);

        webView.setWebViewClient(new WebViewClient() {
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		view.loadUrl(url);
        		return true;
        	}
        	     	
        });
        
        // Without this flag, every resume would reload the start address and discard the page the
        // user had reached.
        if (!surlLoaded) {
            surlLoaded = true;
            webView.loadUrl(surl);
        }
      
        
    }
    
    Handler handler1 = null;
    //释放WebView
  	@Override
  	protected void onDestroy() {
  		// Teardown waits for the zoom-controls timeout on a worker thread, then handler1, created
  		// on the main thread, hides and destroys the view there.
  		super.onDestroy();
  		if (webView != null) {
  			try {
  				handler1 = new Handler(new Handler.Callback() {

  					@Override
  					public boolean handleMessage(Message msg) {
  						switch (msg.what) {
  						case 0:
  							webView.getSettings().setBuiltInZoomControls(true);
  							webView.setVisibility(View.GONE);
  							webView.destroy();

  							break;
  						}
  						return false;
  					}
  				});
  				new Thread() {
  					public void run() {
  						try {
  							Thread.sleep(ViewConfiguration
  									.getZoomControlsTimeout());
  							handler1.sendEmptyMessage(0);
  						} catch (InterruptedException e) {
  							e.printStackTrace();
  						}
  					};
  				}.start();
  			} catch (Exception e) {

  			}
  		}
  	}
}
