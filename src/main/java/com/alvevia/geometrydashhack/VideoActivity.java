/*
 * Plays one video in a web-based player and loads two banner ads around it. onCreate reads the
 * video id that VideosList puts under the "videoID" extra, sets the player to start on its own and
 * allow native full screen, then requests one ad per banner. The pause and resume hooks pass
 * lifecycle changes on to the player.
 */
package com.alvevia.geometrydashhack;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VideoActivity extends Base {
    private DMWebVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_layout);
        Bundle extras = getIntent().getExtras();
        this.mVideoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
        this.mVideoView.setAutoPlaying(true);
        // Needs the extras bundle that VideosList attaches. Without it getExtras returns null and
        // this line fails. The id is whatever link the chosen Post held.
        this.mVideoView.setVideoId(extras.getString("videoID"));
        this.mVideoView.setAllowAutomaticNativeFullscreen(true);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        AdView adView2 = (AdView) findViewById(R.id.adView1);
        adView2.loadAd(adRequest2);
        loadInters();
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onPause() {
        super.onPause();
        // Forwarded only on API 11 and later; on older versions the player is not told about pause
        // or resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.mVideoView.onPause();
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.mVideoView.onResume();
        }
    }
}
