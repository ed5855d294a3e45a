package com.alvevia.geometrydashhack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        GuidActivity menu = Robolectric.buildActivity(GuidActivity.class).setup().get();
        int[] buttons = {R.id.menu1, R.id.menu2, R.id.menu3};
        Class<?>[] screens = {VideosList.class, MoreView.class, RateView.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeQuitting() {
        GuidActivity menu = Robolectric.buildActivity(GuidActivity.class).setup().get();
        menu.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(R.drawable.arrow, shown.getIconId());
        assertEquals(menu.getString(R.string.quit), shown.getTitle().toString());
        assertEquals(menu.getString(R.string.exit), shown.getMessage().toString());
        assertEquals(menu.getString(R.string.no), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(menu.getString(R.string.yes), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    private static List<String> interstitialsShown() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(InterstitialAd.TAG)) {
            shown.add(item.msg);
        }
        return shown;
    }

    @Test
    public void theMenuShowsAnInterstitialOnOpeningAndNoneOnceDestroyed() {
        ActivityController<GuidActivity> controller = Robolectric.buildActivity(GuidActivity.class).setup();
        String shown = "interstitial shown: " + controller.get().getString(R.string.gg3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(shown), interstitialsShown());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(shown), interstitialsShown());
    }

    @Test
    public void moreAppsShowsThePublishersPage() {
        MoreView more = Robolectric.buildActivity(MoreView.class).setup().get();
        assertEquals("https://play.google.com/store/apps/developer?id=ExamplePublisher",
                shadowOf((WebView) more.findViewById(R.id.mwv)).getLastLoadedUrl());
    }

    @Test
    public void rateShowsThisAppsStorePage() {
        RateView rate = Robolectric.buildActivity(RateView.class).setup().get();
        assertEquals("https://play.google.com/store/apps/details?id=com.alvevia.geometrydashhack",
                shadowOf((WebView) rate.findViewById(R.id.mwv)).getLastLoadedUrl());
    }
}
