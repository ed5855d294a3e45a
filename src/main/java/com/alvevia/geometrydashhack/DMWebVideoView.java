package com.alvevia.geometrydashhack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays one Dailymotion video in the embed player page. onPause and onResume are the WebView's.
 */
public class DMWebVideoView extends WebView {
    static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";
    private boolean autoPlaying;
    private boolean allowAutomaticNativeFullscreen;
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback fullscreenCallback;

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The player asks for fullscreen: only allowed views cover the screen.
                if (!allowAutomaticNativeFullscreen || fullscreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                fullscreenView = view;
                fullscreenCallback = callback;
                ((ViewGroup) getRootView()).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onHideCustomView() {
                if (fullscreenView == null) {
                    return;
                }
                ((ViewGroup) fullscreenView.getParent()).removeView(fullscreenView);
                fullscreenView = null;
                fullscreenCallback.onCustomViewHidden();
            }
        });
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
    }

    public void setAllowAutomaticNativeFullscreen(boolean allow) {
        this.allowAutomaticNativeFullscreen = allow;
    }

    public void setVideoId(String videoId) {
        loadUrl(EMBED_URL + videoId + (autoPlaying ? "?autoplay=1" : ""));
    }
}
