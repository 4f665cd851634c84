/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner slot that stays empty: the stand-in serves no banners. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
