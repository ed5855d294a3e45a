package com.alvevia.geometrydashhack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app as its host does, from the launcher's intent for LaunchActivity through
 * the splash to the screen it hands over to, and prints that screen. -Dpress=a,b,... then presses,
 * one after the other, a view by its id name, a row of the list by its number, or back.
 * Not part of the test suite: run it with -Dtest=Start (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private int adLines;

    @Test
    public void run() throws Exception {
        LaunchActivityTest.registerSplashSound();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        screen = follow(screen);
        for (String step : System.getProperty("press", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("-- press " + step);
            if (step.equals("back")) {
                screen.onBackPressed();
            } else if (step.matches("\\d+")) {
                ((ListView) screen.findViewById(R.id.list)).performItemClick(null, Integer.parseInt(step), 0);
            } else {
                screen.findViewById(screen.getResources().getIdentifier(step, "id", screen.getPackageName())).performClick();
            }
            screen = follow(screen);
        }
    }

    /** Lets the screen settle, opens the screen it started, if any, and prints what shows. */
    private Activity follow(Activity screen) throws Exception {
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
        } else if (next != null) {
            System.out.println("started: " + next.toUri(0));
        }
        System.out.println("== " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        if (owner == screen && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag(InterstitialAd.TAG);
        for (; adLines < ads.size(); adLines++) {
            System.out.println("  log: " + ads.get(adLines).msg);
        }
        return screen;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            System.out.println(indent + "[" + view.getContentDescription() + "]");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            System.out.println(indent + "[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]");
        } else if (view instanceof WebView) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
