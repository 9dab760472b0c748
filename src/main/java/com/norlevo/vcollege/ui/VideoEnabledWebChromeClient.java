package com.norlevo.vcollege.ui;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	private View activityNonVideoView;
	private ViewGroup activityVideoView;
	private View loadingView;
	private VideoEnabledWebView webView;

	private boolean isVideoFullscreen;  // Indicates if the video is being displayed using a custom view (typically full-screen)
	private FrameLayout videoViewContainer;
	private View title = null;
	private CustomViewCallback videoViewCallback;

	private ToggledFullscreenCallback toggledFullscreenCallback;

	/**
	 * Never use this constructor alone.
	 * This constructor allows this class to be defined as an inline inner class in which the user can override methods
	 */
	@SuppressWarnings("unused")
	public VideoEnabledWebChromeClient()
	{
	}

	/**
	 * Builds a video enabled WebChromeClient.
	 * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
	 * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
	 */
	@SuppressWarnings("unused")
	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView)
	{
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = null;
		this.webView = null;
		this.isVideoFullscreen = false;
	}

	/**
	 * Builds a video enabled WebChromeClient.
	 * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
	 * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
	 * @param loadingView A View to be shown while the video is loading. Must be in the activity's layout. Can be null.
	 */
	@SuppressWarnings("unused")
	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView)
	{
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
		this.webView = null;
		this.isVideoFullscreen = false;
	}

	/**
	 * Builds a video enabled WebChromeClient.
	 * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes full-screen.
	 * @param activityVideoView A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
	 * @param loadingView A View to be shown while the video is loading. Must be in the activity's layout. Can be null.
	 * @param webView The owner VideoEnabledWebView. Can be null.
	 * @param title The title bar, hidden while the video is full-screen.
	 */
	@SuppressLint("NewApi")
	public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView,View title) {
		this.activityNonVideoView = activityNonVideoView;
		this.activityVideoView = activityVideoView;
		this.loadingView = loadingView;
		this.webView = webView;
		this.isVideoFullscreen = false;
		this.title = title;
	}

	/**
	 * Indicates if the video is being displayed using a custom view (typically full-screen)
	 * @return true it the video is being displayed using a custom view (typically full-screen)
	 */
	@SuppressWarnings("unused")
	public boolean isVideoFullscreen()
	{
		return isVideoFullscreen;
	}

	/**
	 * Set a callback that will be fired when the video goes full-screen or when it is closed.
	 * @param pToggledFullscreenCallback A callback to be fired when the video goes full-screen or when it is closed
	 */
	@SuppressWarnings("unused")
	public void setOnToggledFullscreen(ToggledFullscreenCallback pToggledFullscreenCallback)
	{
		this.toggledFullscreenCallback = pToggledFullscreenCallback;
	}


	@SuppressLint("JavascriptInterface") @Override
	public void onShowCustomView(View view, CustomViewCallback callback)
	{
		try {
			if (view instanceof FrameLayout)
			{
				// A video wants to be shown
				FrameLayout frameLayout = (FrameLayout) view;
				View focusedChild = frameLayout.getFocusedChild();

				// Save video related variables
				this.isVideoFullscreen = true;
				this.videoViewContainer = frameLayout;
				this.videoViewCallback = callback;

				// Hide the non-video view, add the video view, and show it


				activityNonVideoView.setVisibility(View.INVISIBLE);

				activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				activityVideoView.setVisibility(View.VISIBLE);



				if (focusedChild instanceof VideoView) {
					// Handle all the required events
					VideoView videoView = (VideoView) focusedChild;
					videoView.setOnPreparedListener(this);
					videoView.setOnCompletionListener(this);
					videoView.setOnErrorListener(this);
				} else {
					// Other classes: a SurfaceView inside a WebView with Javascript enabled is watched by script

					if (this.webView != null && this.webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView)
					{
						if (title != null) title.setVisibility(View.GONE);
						// Run javascript code that detects the video end and notifies the Javascript interface
						String js = "javascript:";
						js += "var _ytrp_html5_video_last;";
						js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
						js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
						{
							js += "_ytrp_html5_video_last = _ytrp_html5_video;";
							js += "function _ytrp_html5_video_ended() {";
							{
								js += "_VideoEnabledWebView.notifyVideoEnd();";  // Must match Javascript interface name and method of VideoEnableWebView
							}
							js += "}";
							js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
						}
						js += "}";
						this.webView.loadUrl(js);
					}
				}

				// Notify full-screen change
				if (toggledFullscreenCallback != null)
				{
					toggledFullscreenCallback.toggledFullscreen(true);
				}
			}

		}catch (Exception e){
			onHideCustomView();
		}




	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
	{
		onShowCustomView(view, callback);





	}

	@Override
	public void onHideCustomView()
	{

		if (isVideoFullscreen) {

			// Hide the video view, remove it, and show the non-video view
			activityVideoView.setVisibility(View.INVISIBLE);
			activityVideoView.removeView(videoViewContainer);
			activityNonVideoView.setVisibility(View.VISIBLE);

			if (title != null) title.setVisibility(View.VISIBLE);

			// Call back, except for chromium callbacks
			if (videoViewCallback != null && !videoViewCallback.getClass().getName().contains(".chromium.")) {
				videoViewCallback.onCustomViewHidden();
			}

			// Reset video related variables
			isVideoFullscreen = false;
			videoViewContainer = null;
			videoViewCallback = null;

			// Notify full-screen change

			if (toggledFullscreenCallback != null) {
				toggledFullscreenCallback.toggledFullscreen(false);

			}

		}
	}

	@Override
	public View getVideoLoadingProgressView()
	{
		if (loadingView != null)
		{
			loadingView.setVisibility(View.VISIBLE);
			return loadingView;
		}
		else
		{
			return super.getVideoLoadingProgressView();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		if (loadingView != null)
		{
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		onHideCustomView();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		return false;
	}

	/**
	 * Notifies the class that the back key has been pressed by the user.
	 * This must be called from the Activity's onBackPressed(), and if it returns false, the activity itself should handle it. Otherwise don't do anything.
	 * @return Returns true if the event was handled, and false if was not (video view is not visible)
	 */
	public boolean onBackPressed()
	{    boolean handled = false;
		if (title != null) title.setVisibility(View.VISIBLE);

		if (isVideoFullscreen) {
			onHideCustomView();
			handled = true;
		}
		else
		{
			activityVideoView.removeView(videoViewContainer);
			if (webView != null) webView.destroy();
		}
    return handled;

}

	/**
	 * Represents a callback to be fired when the video goes full-screen or when it is closed.
	 */
	public interface ToggledFullscreenCallback
	{
		/**
		 * Callback fired when the video goes full-screen or when it is closed.
		 * @param fullscreen True if the video is now full-screen, false if it is not anymore
		 */
		@SuppressWarnings("unused")
		void toggledFullscreen(boolean fullscreen);
	}
}
