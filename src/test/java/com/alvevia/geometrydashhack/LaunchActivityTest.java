package com.alvevia.geometrydashhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The host's part: Robolectric's media player plays only registered media. */
    static void registerSplashSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.drawable.aaa),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Before
    public void setUp() {
        registerSplashSound();
    }

    @Test
    public void splashFadesThenOpensTheMenuAndFinishes() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash).getVisibility());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash.player).getState());
        assertEquals(GuidActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static Intent shortcutBroadcast() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void withoutAFavouriteTheShortcutIsRequested() {
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent shortcut = shortcutBroadcast();
        assertEquals(splash.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertFalse(shortcut.getBooleanExtra("duplicate", true));
        Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_MAIN, target.getAction());
        assertEquals(LaunchActivity.class.getName(), target.getComponent().getClassName());
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(splash.getResources().getResourceName(R.drawable.icon_launcher), icon.resourceName);
    }

    /** A launcher whose favourites hold one row, titled with the app's name. */
    public static class Favourites extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            if ("title=?".equals(selection) && getContext().getString(R.string.app_name).equals(args[0])) {
                rows.addRow(new Object[] {args[0], null});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void withAFavouriteNoShortcutIsRequested() {
        Robolectric.setupContentProvider(Favourites.class, "com.android.launcher2.settings");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertNull(shortcutBroadcast());
    }
}
