/* Stand-in for the old Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
 * only the members the app calls, serving plain placeholder ads on the main looper. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

/** A placeholder ad: fixed words and one solid square as its picture. */
public abstract class NativeAd {
    final Image picture;

    NativeAd(Context context, int color) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        picture = new Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Fixed text here; the SDK returns the advertiser's own headline, body and call to action.
     */
    public CharSequence getHeadline() {
        return "Sample ad";
    }

    public CharSequence getBody() {
        return "A placeholder served by the ad stand-in.";
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public List<Image> getImages() {
        return Collections.singletonList(picture);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
