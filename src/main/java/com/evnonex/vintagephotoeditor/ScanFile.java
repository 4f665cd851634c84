/*
 * Wraps one media-scanner broadcast for a file path, choosing the kind of broadcast from the API
 * level the caller passes in rather than from the running device.
 */
package com.evnonex.vintagephotoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Tells the media scanner that a file changed, so the gallery adds or drops its entry.
 */
public class ScanFile {

    /**
     * apiVersion comes from the caller, so passing a number below JELLY_BEAN_MR2 forces the
     * whole-storage broadcast even on newer devices.
     */
    public void refreshGallery(Context context, String path, int apiVersion) {
        // Older releases have no single-file scan, so the whole external storage is rescanned.
        if (apiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
