/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.ads.VideoController;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(Context context) {
        super(context, Color.rgb(46, 125, 50));
    }

    /**
     * The same square as getImages here; the SDK returns the app's own icon.
     */
    public Image getIcon() {
        return picture;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }
}
