/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(Context context) {
        // Builds itself from a Context and a fixed colour, unlike the SDK's abstract
        // NativeContentAd, which only its ad loader creates.
        super(context, Color.rgb(21, 101, 192));
    }

    public Image getLogo() {
        return picture;
    }
}
