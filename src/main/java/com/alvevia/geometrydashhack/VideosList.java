/*
 * Shows a searchable list of videos and starts VideoActivity for the chosen row. onCreate builds
 * the screen and, only when a connection is present, starts a VideosAsyncTask with the default
 * term and wires the row, store and share buttons; each search from onSeach starts another task.
 * Each task downloads and parses results off the UI thread, then onPostExecute installs a fresh
 * adapter, copies the same posts into postList for click lookups and closes the progress dialog.
 * Banners and an interstitial are also requested in onCreate, and the interstitial appears once it
 * loads.
 */
package com.alvevia.geometrydashhack;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists videos from a Dailymotion guide search and opens the chosen one in VideoActivity. It also
 * hosts banners and two interstitials.
 */
public class VideosList extends Base {
    static final String TAG = "LinkedinList Activity";
    ProgressDialog progressDialog;
    EditText editText;
    private InterstitialAd interstitial;
    private InterstitialAd interstitialExit;
    ListView lv1;
    /**
     * The orientation read in onCreate; onConfigurationChanged requests it again so the screen
     * keeps its starting orientation.
     */
    int orientation;
    public ArrayList<Post> postList = new ArrayList<>();
    /**
     * Default search term used by the first task started from onCreate; onSeach replaces it with
     * the typed text.
     */
    private String search = "video";

    public void displayInterstitial() {
        if (this.interstitial.isLoaded()) {
            this.interstitial.show();
        }
    }

    public void displayInterstitialExit() {
        if (this.interstitialExit.isLoaded()) {
            this.interstitialExit.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Example: started in landscape, a later rotation to portrait asks again for landscape;
        // any other start value, including portrait, asks for portrait.
        setRequestedOrientation(this.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Runs a new search with the typed text; the dialog shown here closes in onPostExecute, even
     * when the download fails and the list comes back empty.
     */
    public void onSeach(View view) {
        this.progressDialog.show();
        this.search = this.editText.getText().toString();
        new VideosAsyncTask().execute(this.search);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any rotation so onConfigurationChanged has the starting value.
        this.orientation = getResources().getConfiguration().orientation;
        setContentView(R.layout.videos_layout);
        this.lv1 = (ListView) findViewById(R.id.list);
        this.editText = (EditText) findViewById(R.id.seachEdit);
        // Without a connection no task starts, so the dialog is dismissed below.
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.chargement) + "...", true);
        // Only a connected device gets the search and the click handlers; the ad requests below
        // run either way.
        if (new AndroidNetworkUtility().isConnected(this)) {
            new VideosAsyncTask().execute(this.search);
            this.lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes postList, which onPostExecute fills with the same posts
                    // given to the adapter, so rows and posts match. A null or blank link opens
                    // nothing.
                    String videoID = VideosList.this.postList.get(position).getLink();
                    if (videoID != null && !videoID.trim().equals("")) {
                        Intent intent = new Intent(VideosList.this, VideoActivity.class);
                        Bundle args = new Bundle();
                        args.putString("videoID", videoID);
                        intent.putExtras(args);
                        VideosList.this.startActivity(intent);
                    }
                }
            });
            // Opens a store search for a publisher's apps through a market: URI.
            ImageButton btnAction = (ImageButton) findViewById(R.id.imgbtn);
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
                    VideosList.this.startActivity(intent);
                }
            });
            // Opens the system chooser to share plain text, with the app name as subject and the
            // partager string as the chooser title.
            ImageButton share = (ImageButton) findViewById(R.id.imgbtnshare);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, VideosList.this.getString(R.string.app_name));
                    VideosList.this.startActivity(Intent.createChooser(sendIntent, VideosList.this.getString(R.string.partager)));
                }
            });
        } else {
            this.progressDialog.dismiss();
        }
        // Both interstitials use the same gg3 ad unit.
        this.interstitial = new InterstitialAd(this);
        this.interstitialExit = new InterstitialAd(this);
        this.interstitial.setAdUnitId(getString(R.string.gg3));
        this.interstitialExit.setAdUnitId(getString(R.string.gg3));
        // Each ad view and the interstitial get their own request: adRequest goes to the
        // interstitial, adRequest2 and adRequest3 to the two banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest2);
        AdRequest adRequest3 = new AdRequest.Builder().build();
        AdView adView2 = (AdView) findViewById(R.id.adView1);
        adView2.loadAd(adRequest3);
        this.interstitial.loadAd(adRequest);
        // Shows the interstitial as soon as it finishes loading, without waiting for any user
        // action.
        this.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                VideosList.this.displayInterstitial();
            }
        });
        // Once the exit ad is closed or fails, go to the home screen and end the process
        this.interstitialExit.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.d("MY_TEST_LOG", "onAdClosed");
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                VideosList.this.startActivity(intent);
                VideosList.this.finish();
                System.exit(0);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("MY_TEST_LOG", "onAdFailedToLoad : " + errorCode);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                VideosList.this.startActivity(intent);
                VideosList.this.finish();
                System.exit(0);
            }

            @Override
            public void onAdLoaded() {
                // Shows the exit ad at once when it loads; closing it then runs onAdClosed above.
                VideosList.this.displayInterstitialExit();
            }
        });
    }

    public class VideosAsyncTask extends AsyncTask<Object, Void, ArrayList<Post>> {
        ListActivity callerActivity;

        @Override
        protected ArrayList<Post> doInBackground(Object... params) {
            ArrayList<Post> posts = null;
            try {
                // English results for the guide search with the search text added, sorted by
                // relevance, at most 30 items.
                String url = System.getProperty("dailymotion.api", "https://api.dailymotion.com") + "/videos?fields=duration,id%2Cthumbnail_360_url%2Ctitle%2C&languages=en&search=Geometry+Dash+guide+" + URLEncoder.encode((String) params[0], "UTF-8") + "&sort=relevance&limit=30";
                String content = HttpServices.get(url);
                posts = new PostFactory().createPost(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return posts;
        }

        @Override
        protected void onPostExecute(ArrayList<Post> posts) {
            // A failed download yields null; show an empty list instead
            if (posts == null) {
                posts = new ArrayList<>();
            }
            // A new adapter is made for every result set rather than updating the old one.
            VideoAdapter adapter = new VideoAdapter(VideosList.this, VideosList.this, posts);
            VideosList.this.lv1.setAdapter(adapter);
            // postList changes only here, on the UI thread, so click handling sees the same data
            // the adapter shows.
            VideosList.this.postList.clear();
            VideosList.this.postList.addAll(posts);
            VideosList.this.progressDialog.dismiss();
        }
    }
}
