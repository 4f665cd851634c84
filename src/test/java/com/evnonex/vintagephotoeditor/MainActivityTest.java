package com.evnonex.vintagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void waitForAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startHidesLoadingOverlayOnceInterstitialClosesAndPulsesPopupOnceAdLoads() {
        MainActivity activity = launch();
        View overlay = activity.findViewById(R.id.ad_loading_layout);
        View popup = activity.findViewById(R.id.popupButton);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(View.INVISIBLE, popup.getVisibility());

        waitForAds();

        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertNotNull(popup.getAnimation());
    }
}
