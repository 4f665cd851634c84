/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    /**
     * No load in these stubs fails, so this is never called.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
