/*
 * Shows a splash screen with music and then hands off to the main menu. onCreate starts the sound
 * and posts a delayed message; the handler fades the splash out, and the animation's end stops and
 * releases the player, starts the menu activity and finishes this one. onCreate also requests a
 * home-screen shortcut when the launcher's favorites hold none with the app's title.
 */
package com.alvevia.geometrydashhack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class LaunchActivity extends Activity {

	/**
	 * Delay in milliseconds before the fade-out starts: 7500 ms, that is 7.5 seconds.
	 */
	private static final long SPLASHTIME = 7500;
	private static final int STOPSPLASH = 1;
	MediaPlayer player;

	@SuppressLint("HandlerLeak")
	private final transient Handler splashHandler = new Handler() {
		
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			// Code 0 is the message onCreate posts; any other code is ignored.
			case 0:
				Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(),
						android.R.anim.fade_out);
				fadeOut.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						LinearLayout view = (LinearLayout) findViewById(R.id.splash);
						view.setVisibility(View.INVISIBLE);
						// MediaPlayer throws IllegalStateException when stop is called in a state
						// that doesn't allow it; if that happens, the menu activity is not started
						// and this one is not finished.
						try {
							player.stop();
							player.release();
							Intent intent = new Intent(LaunchActivity.this,
									GuidActivity.class);
							startActivity(intent);
							finish();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				});
				LinearLayout view = (LinearLayout) findViewById(R.id.splash);
				view.startAnimation(fadeOut);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		player = MediaPlayer.create(this, R.drawable.aaa);
		player.setVolume(100f, 100f);
		player.start();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.launch);
		Message msg = new Message();
		msg.what = 0;
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);
		if (!hasShortcut()) {
			addShortcut();
		}

	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	/**
	 * Queries the launcher's favorites provider for a row whose title equals the trimmed app name,
	 * with the authority chosen by SDK level; a null cursor counts as not found.
	 */
	private boolean hasShortcut() {
		boolean found = false;
		String AUTHORITY;
		ContentResolver cr = getContentResolver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			AUTHORITY = "com.android.launcher2.settings";
		} else {
			AUTHORITY = "com.android.launcher.settings";
		}
		Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
				+ "/favorites?notify=true");
		String title = getString(R.string.app_name).trim();
		Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?", new String[] { title }, null);
		if (c != null && c.getCount() > 0) {
			found = true;
		}
		if (c != null) {
			c.close();
		}
		return found;
	}

	/**
	 * Broadcasts the launcher's install-shortcut intent with the app name, its icon and a main
	 * intent that opens this activity; the duplicate extra set to false asks the launcher not to
	 * add a second copy.
	 */
	private void addShortcut() {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setClassName(this, this.getClass().getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Parcelable iconResource = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.icon_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortcut);
	}
}
