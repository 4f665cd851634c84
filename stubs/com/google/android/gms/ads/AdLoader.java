/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves a placeholder native ad LOAD_MILLIS after loadAd: for each ad unit, an app-install ad
 * and a content ad in turn. Loads never fail.
 */
public class AdLoader {
    static final long LOAD_MILLIS = 1000;
    private static final Map<String, Integer> servedPerUnit = new HashMap<>();
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Static count per ad unit shared by all loaders: odd loads give app-install ads,
                // even ones content ads, none fails; the SDK serves whatever its server returns,
                // and loads can fail.
                int served = servedPerUnit.merge(builder.adUnitId, 1, Integer::sum);
                if (served % 2 == 1) {
                    builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(builder.context));
                } else {
                    builder.contentListener.onContentAdLoaded(new NativeContentAd(builder.context));
                }
            }
        }, LOAD_MILLIS);
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Dropped here; the SDK reports failures to it.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
