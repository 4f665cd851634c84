/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignored here; the SDK marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
