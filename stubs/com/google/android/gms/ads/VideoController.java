/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads;

/** Placeholder ads carry no video, so the callbacks are never called. */
public class VideoController {

    public static abstract class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }

    /**
     * Dropped here; the SDK calls them as video plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
