/*
 * Checks MainActivity's ad-driven start screen under Robolectric, using ad stubs that serve
 * placeholder ads one second after each load. waitForAds idles the main looper for that second so
 * pending loads and the interstitial's close callback run; the tests then inspect overlay and
 * popup visibility, the exit dialog and started intents. The stubs alternate native ad kinds per
 * ad unit with a static counter, so tests read which kind they got rather than assume one.
 */
package com.evnonex.vintagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void waitForAds() {
        // One second equals the stubs' load delay, so loads posted before the call fire, and the
        // close callback that show() posts with no delay runs within the same idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent also checks that the manifest names MainActivity as the
        // launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup runs the activity to resumed and visible, so ads are requested while their delayed
        // loads are still pending.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startHidesLoadingOverlayOnceInterstitialClosesAndPulsesPopupOnceAdLoads() {
        MainActivity activity = launch();
        View overlay = activity.findViewById(R.id.ad_loading_layout);
        View popup = activity.findViewById(R.id.popupButton);
        // No delayed load has fired yet, so the overlay still covers the screen and the popup
        // button is hidden.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, popup.getVisibility());

        waitForAds();

        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, popup.getVisibility());
        // A non-null animation shows one was set on the button, not that it is running.
        assertNotNull(popup.getAnimation());
    }

    static void pressBack(Activity activity) {
        // Activity runs onBackPressed on the key-up that follows a tracked back key-down, so both
        // events are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void startButtonOpensSecondScreen() {
        MainActivity activity = launch();
        activity.findViewById(R.id.startbtn).performClick();
        assertEquals(SecondScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupShowsEachKindOfAdAndCloseOrBackHidesItAndLoadsAnother() {
        MainActivity activity = launch();
        View container = activity.findViewById(R.id.layoutContainer);
        ViewGroup placeholder = activity.findViewById(R.id.popup_adplaceholder);
        waitForAds();
        activity.findViewById(R.id.popupButton).performClick();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The kind depends on the stubs' shared counter, so the first child's class decides which
        // headline and close ids are looked up.
        boolean appInstall = placeholder.getChildAt(0) instanceof NativeAppInstallAdView;
        TextView headline = activity.findViewById(appInstall ? R.id.popup_appinstall_headline : R.id.contentAdsTitle);
        // "Sample ad" is the stub's fixed headline, so this checks the app copied it into its own
        // view.
        assertEquals("Sample ad", headline.getText().toString());

        activity.findViewById(appInstall ? R.id.close_ad_popup : R.id.close_ad_content).performClick();
        assertEquals(View.GONE, container.getVisibility());
        // Closing must both hide the container and empty the placeholder.
        assertEquals(0, placeholder.getChildCount());

        // A fresh load is expected after the close, and it needs its own second to arrive.
        waitForAds();
        activity.findViewById(R.id.popupButton).performClick();
        // The next ad of the same unit must be the other kind.
        assertEquals(!appInstall, placeholder.getChildAt(0) instanceof NativeAppInstallAdView);
        assertEquals(View.VISIBLE, container.getVisibility());
        pressBack(activity);
        assertEquals(View.GONE, container.getVisibility());
        // Back while the popup shows only hides it; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    static Dialog exitDialog(MainActivity activity) {
        waitForAds();
        pressBack(activity);
        // getLatestDialog gives null if no dialog was shown, and then isShowing throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsExitDialogWithAdWhoseButtonsFinish() {
        MainActivity activity = launch();
        Dialog dialog = exitDialog(activity);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutContainer_dialog).getVisibility());
        // Exactly one child means the exit ad was inflated once into the dialog's placeholder.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.popup_adplaceholder_dialog)).getChildCount());
        dialog.findViewById(R.id.btnYes).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=pub:Example Studio", market.getDataString());
        assertTrue(activity.isFinishing());

        // A second launch checks the No button, which must finish without starting anything.
        MainActivity again = launch();
        exitDialog(again).findViewById(R.id.btnNo).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void backWhileLoadingOnlyHidesTheLoadingOverlay() {
        MainActivity activity = launch();
        // Back arrives before any wait, while the overlay is up, so it must only hide the overlay:
        // no dialog, no finish.
        pressBack(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_loading_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlineBadgeLoadsItsPageAndOpensTappedLinksInTheMarket() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(activity.BADGE_URL, shadowOf(webView).getLastLoadedUrl());
        // Calling the client directly stands for a tap on a link; true means the WebView skips it
        // and the activity opens it as an intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineHidesBadgeAndExitYesOnlyToastsAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // Must run before launch, since badge visibility is settled during setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
        exitDialog(activity).findViewById(R.id.btnYes).performClick();
        // Offline, Yes only toasts instead of opening the market, and the activity still finishes.
        assertEquals("Please Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
