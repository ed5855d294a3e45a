package com.alvevia.geometrydashhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dailymotion.DailymotionApi;

@RunWith(RobolectricTestRunner.class)
public class VideosListTest {
    private static DailymotionApi api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = new DailymotionApi(0, Paths.get("stubs/dailymotion"));
        System.setProperty("dailymotion.api", api.url());
    }

    @AfterClass
    public static void stopApi() {
        System.clearProperty("dailymotion.api");
        api.stop();
    }

    /** Runs the main looper until the list's progress dialog is gone, or 10 s have passed. */
    private static void awaitList(VideosList list) throws InterruptedException {
        for (int i = 0; i < 200 && list.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static VideosList openList() throws InterruptedException {
        VideosList list = Robolectric.buildActivity(VideosList.class).setup().get();
        awaitList(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheMatchingVideosWithThumbnails() throws Exception {
        VideosList list = openList();
        assertFalse(list.progressDialog.isShowing());
        ListView lv = list.findViewById(R.id.list);
        String[][] expected = {
                {"Geometry Dash guide: the first steps", "312"},
                {"Geometry Dash Stereo Madness guide", "245"},
                {"Geometry Dash level editor guide", "733"},
                {"Geometry Dash secret coins", "508"}};
        assertEquals(expected.length, lv.getAdapter().getCount());
        View[] rows = new View[expected.length];
        for (int i = 0; i < expected.length; i++) {
            rows[i] = lv.getAdapter().getView(i, null, lv);
            assertEquals(expected[i][0], text(rows[i], R.id.username));
            assertEquals(expected[i][1], text(rows[i], R.id.message));
        }
        ImageView noThumbnail = rows[2].findViewById(R.id.avatar);
        assertEquals(R.drawable.head, shadowOf(noThumbnail.getDrawable()).getCreatedFromResId());
        ImageView thumbnail = rows[0].findViewById(R.id.avatar);
        for (int i = 0; i < 40 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void offlineTheDialogClosesAndNothingLoads() throws Exception {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        VideosList list = Robolectric.buildActivity(VideosList.class).setup().get();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.progressDialog.isShowing());
        assertNull(((ListView) list.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void aFailedDownloadShowsAnEmptyList() throws Exception {
        System.setProperty("dailymotion.api", api.url() + "/missing");
        try {
            VideosList list = openList();
            assertFalse(list.progressDialog.isShowing());
            assertEquals(0, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        } finally {
            System.setProperty("dailymotion.api", api.url());
        }
    }

    @Test
    public void postsBuiltBeforeAnItemWithAMissingKeyAreKept() {
        ArrayList<Post> posts = new PostFactory().createPost("{\"list\":["
                + "{\"duration\":1,\"id\":\"a\",\"thumbnail_360_url\":\"\",\"title\":\"A\"},"
                + "{\"duration\":2,\"id\":\"b\",\"title\":\"B\"},"
                + "{\"duration\":3,\"id\":\"c\",\"thumbnail_360_url\":\"\",\"title\":\"C\"}]}");
        assertEquals(1, posts.size());
        assertEquals("a", posts.get(0).getLink());
    }

    @Test
    public void aTappedRowOpensItsVideoAndABlankIdNothing() throws Exception {
        VideosList list = openList();
        ListView lv = list.findViewById(R.id.list);
        lv.performItemClick(null, 1, 1);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("x8gd02", video.getStringExtra("videoID"));

        list.postList.get(0).setLink(" ");
        lv.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theSearchButtonLoadsTheListForTheTypedText() throws Exception {
        VideosList list = openList();
        ListView lv = list.findViewById(R.id.list);
        ListAdapter first = lv.getAdapter();
        EditText edit = list.findViewById(R.id.seachEdit);
        edit.setText("secret coins");
        ((ViewGroup) edit.getParent()).getChildAt(1).performClick();
        assertTrue(list.progressDialog.isShowing());
        awaitList(list);
        assertNotSame(first, lv.getAdapter());
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("Geometry Dash secret coins", text(lv.getAdapter().getView(0, null, lv), R.id.username));
    }

    @Test
    public void moreAppsAndShareStartTheirIntents() throws Exception {
        VideosList list = openList();
        list.findViewById(R.id.imgbtn).performClick();
        Intent more = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:ExamplePublisher", more.getDataString());

        list.findViewById(R.id.imgbtnshare).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(list.getString(R.string.partager), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(list.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theVideoScreenPlaysItsIdAndPausesWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoID", "x8gd02");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        WebView player = controller.get().findViewById(R.id.dmWebVideoView);
        assertEquals("https://www.dailymotion.com/embed/video/x8gd02?autoplay=1", shadowOf(player).getLastLoadedUrl());
        controller.pause();
        assertTrue(shadowOf(player).wasOnPauseCalled());
    }

    @Test
    public void thePlayersFullscreenCoversTheScreenAndReturns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoID", "x8gd02");
        WebView player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get().findViewById(R.id.dmWebVideoView);
        View fullscreen = new View(player.getContext());
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(player).getWebChromeClient();
        chrome.onShowCustomView(fullscreen, () -> hidden[0] = true);
        assertEquals(player.getRootView(), fullscreen.getParent());
        chrome.onHideCustomView();
        assertNull(fullscreen.getParent());
        assertTrue(hidden[0]);
    }
}
