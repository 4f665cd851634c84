/*
 * Shows a photo handed in through the "imagePath" extra and offers two actions on it: editing and
 * sharing. onCreate reads the EXIF rotation and computes a target size from the screen width, then
 * decodes a subsampled, scaled and rotated bitmap into originalbm. The Editor button sends
 * imagepath to ImageRemake (request 5); a result code of 9 swaps in the image at the returned URI.
 * Share writes originalbm as a JPEG and opens Photoshare (request 30). Two interstitial ads reload
 * themselves after closing. Back press removes the app's pictures folder and the last edited file
 * before closing.
 */
package com.evnonex.vintagephotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.sharekit.Photoshare;
import com.photoeditorspace.lib.ImageRemake;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class Editorscreen extends Activity implements View.OnClickListener {
    ImageView pic;
    Context context;
    private Bitmap originalbm;
    Bitmap bitmap;
    String imagepath;
    /**
     * Rotation in degrees (0, 90, 180 or 270) from EXIF, applied when the bitmap is decoded.
     */
    private float orientation;
    public Uri imageuri = null;
    /**
     * URI of the last image returned by the editor; onBackPressed deletes this file.
     */
    public Uri tempuri = null;
    private int currentApiVersion;
    int width, imagewidth;
    int height, imageheight;
    /**
     * Longest side in pixels for the displayed image, set in onCreate from the screen width
     * clamped to 550..1000.
     */
    float maximagesize = 0;
    AdView adView;
    private InterstitialAd interstitial;
    LinearLayout Editor, Share;

    /**
     * Separate interstitial shown when returning from the share screen, so it does not compete
     * with the one shown on share and back press.
     */
    private InterstitialAd interstitialBackPress;

    /**
     * Deletes depth first, because a directory can only be removed once it is empty; each child is
     * also dropped from the gallery index.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Reads the edited image from the URI carried in the result Intent; resultCode and requestCode
     * are not read here.
     */
    private Bitmap GetImageFromImageRemaker(Intent data, int resultCode,
                                            int requestCode) {
        Bitmap Imagebitmap = originalbm;
        try {
            // On any failure the current bitmap is returned, so the shown image stays. imageuri,
            // imagepath and tempuri change only after the bitmap loads.
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                Imagebitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), selectedImage);

                imageuri = selectedImage;
                imagepath = imageuri.getPath();
                tempuri = selectedImage;

            }
        } catch (Exception e) {

        }
        return Imagebitmap;
    }

    /**
     * Writes the bitmap as <name>.jpg at the given JPEG quality into a VintagePhotoEditor folder
     * on external storage and returns that path, then asks the media scanner to index it so it
     * appears in the gallery.
     */
    private String SaveImage(String finalBitmapName, int Quality,
                             Bitmap Imagebitmap) {
        String file_path = Environment.getExternalStorageDirectory()
                .toString() + "/VintagePhotoEditor/";
        File dir = new File(file_path);
        // mkdirs returns false when the folder already exists; that result is ignored, and a
        // missing folder surfaces as an IOException when the stream opens.
        dir.mkdirs();
        String finalImagePath = null;
        try {
            String file_name = file_path + finalBitmapName + ".jpg";
            // The path is set before writing; if writing fails the file is deleted. Callers
            // check that the file exists.
            finalImagePath = file_name;
            File file = new File(file_name);
            FileOutputStream fout = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            try {
                Imagebitmap.compress(Bitmap.CompressFormat.JPEG, Quality, bos);
                bos.flush();
            } catch (NullPointerException e) {
            } finally {
                // Closing in finally keeps the stream from staying open when compress throws.
                bos.close();
            }
            MediaScannerConnection.scanFile(Editorscreen.this,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            new File(finalImagePath).delete();
        }
        return finalImagePath;
    }

    /**
     * Request code 5 is what onActivityResult matches to recognise an edit result; the tool names
     * are passed to the editor as its tool list.
     */
    private void StartImageRemaker(String path) {

        String[] mToolsName = {"CROP", "ORIENTATION", "EFFECTS",
                "OVERLAY", "VINTAGE", "FRAMES", "BORDER", "RESET"};

        Intent imageeditor = new Intent(Editorscreen.this,
                ImageRemake.class);
        imageeditor.putExtra("imagepath", path);
        imageeditor.putExtra("tool_title", mToolsName);
        startActivityForResult(imageeditor, 5);
    }

    /**
     * Removes the MediaStore Files row whose DATA column equals the file's canonical path. If no
     * row matched and the absolute path differs, as with symbolic links, it retries with the
     * absolute path.
     */
    @SuppressLint("NewApi")
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Finds the image row whose DATA equals the path. If one exists, it is deleted through its
     * content URI. Otherwise the file is deleted directly and ScanFile is asked to refresh the
     * gallery for that path.
     */
    private void deleteFromGallery(String path) {
        final String[] projection = {MediaStore.Images.Media._ID};
        final String selection = MediaStore.Images.Media.DATA + " = ?";
        final String[] selectionArgs = {path};
        final ContentResolver resolver = getContentResolver();
        final Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final Cursor cursor = resolver.query(queryUri, projection, selection, selectionArgs, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            final Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id);
            resolver.delete(deleteUri, null, null);
        } else {
            final File file = new File(path);
            file.delete();
            new ScanFile().refreshGallery(this, path, currentApiVersion);
        }
        cursor.close();
    }

    /**
     * Decodes bounds only, then fits the longer side to maximagesize. With maximagesize 1000, a
     * 4000x3000 image gives ratio 1.33 and 1000x750. A 3000x4000 image gives 0.75 and 750x1000. A
     * square image takes the else branch and becomes 1000x1000.
     */
    private void getAspectRatio(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        float ratio = (float) op.outWidth / (float) op.outHeight;
        if (ratio > 1) {
            imagewidth = (int) maximagesize;
            imageheight = (int) (maximagesize / ratio);
        } else {
            imageheight = (int) maximagesize;
            imagewidth = (int) (maximagesize * ratio);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; any other value, including mirrored
     * orientations, and any read failure give 0.
     */
    private float getImageOrientation(String path) {
        float rotate = 0;
        try {

            ExifInterface exif;

            exif = new ExifInterface(path);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;

    }

    /**
     * Relies on getAspectRatio and getImageOrientation having already set imagewidth, imageheight
     * and orientation. Returns null if the file can't be opened or read.
     */
    private Bitmap getResizedOriginalBitmap(String imagepath) {
        Bitmap target = null;
        try {
            BitmapFactory.Options boption = new BitmapFactory.Options();
            boption.inJustDecodeBounds = true;
            // Two streams are opened because the bounds-only pass consumes the first one.
            FileInputStream boundsStream = new FileInputStream(imagepath);
            BitmapFactory.decodeStream(boundsStream, null,
                    boption);
            boundsStream.close();
            int upperBound = imagewidth;
            int scale = 1;
            int width_tmp = boption.outWidth, height_tmp = boption.outHeight;
            // Halve until one more halving would drop below imagewidth, so the decoded bitmap is
            // never smaller than the target. For example, 4000 px wide with imagewidth 1000 gives
            // 2000 and then stops, so scale is 2.
            while (true) {
                if (width_tmp / 2 > upperBound) {
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                } else {
                    break;
                }

            }
            boption.inJustDecodeBounds = false;
            boption.inDither = false;
            boption.inSampleSize = scale;
            // inScaled false stops the decoder from applying screen-density scaling, so only
            // inSampleSize and the matrix set the size.
            boption.inScaled = false;
            boption.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream imageStream = new FileInputStream(imagepath);
            Bitmap decodedBitmap = BitmapFactory.decodeStream(imageStream, null, boption);
            imageStream.close();
            // width_tmp and height_tmp estimate the sampled size, so this scale brings the result
            // to exactly imagewidth by imageheight. For example, 1000/2000 gives 0.5. Rotation
            // comes after the scale, so at 90 or 270 degrees the final width and height are
            // swapped.
            Matrix matrix = new Matrix();
            matrix.postScale((((float) imagewidth) / ((float) width_tmp)),
                    ((float) imageheight / (float) height_tmp));
            matrix.postRotate(orientation);
            target = Bitmap.createBitmap(decodedBitmap, 0, 0,
                    decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            target = null;
        }
        return target;
    }

    /**
     * Loads a fresh ad for the share/back-press interstitial; it runs at creation and again after
     * every close, so one is ready for the next show.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Same as requestNewInterstitial, for the ad shown on return from sharing.
     */
    private void requestNewInterstitialBackPress() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialBackPress.loadAd(adRequest);
    }

    private void shareimg(String msg) {
        if (originalbm != null) {
            // A random UUID name gives every share its own file at full JPEG quality.
            String joinpath = SaveImage(UUID.randomUUID().toString(), 100,
                    originalbm);
            File sharefile = new File(joinpath);
            // The existence check matters because SaveImage returns the path even when writing
            // failed and the file was deleted.
            if (sharefile.exists()) {
                Uri imageUri = Uri.fromFile(sharefile);
                Intent intent = new Intent(this, Photoshare.class);
                intent.setData(imageUri);
                intent.putExtra("NativeAdId", "YOUR_NATIVE_AD_PLACEMENT_ID");
                // Request code 30 makes onActivityResult show the back-press interstitial when the
                // share screen returns.
                startActivityForResult(intent, 30);

                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        }
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the share screen, whatever its result code, shows the second
        // interstitial if one is loaded.
        if (requestCode == 30 && interstitialBackPress.isLoaded()) {
            interstitialBackPress.show();
        }
        // Only result code 9 from the editor counts as a finished edit; other results leave the
        // current image in place.
        if (requestCode == 5 && resultCode == 9) {
            // The edited image replaces originalbm at the size MediaStore decodes it, not resized.
            // GetImageFromImageRemaker also points imagepath at the new URI, so the next edit
            // starts from this result.
            originalbm = GetImageFromImageRemaker(data, resultCode, requestCode);
            pic.setImageBitmap(originalbm);
        }

    }

    @Override
    public void onBackPressed() {
        // Clears the "VintagePhotoEditor Pictures" subfolder and its gallery entries when leaving
        // the screen.
        String ANDROID_DATA_DIR = Environment.getExternalStorageDirectory()
                + "/VintagePhotoEditor/VintagePhotoEditor Pictures/";
        try {
            File res = new File(ANDROID_DATA_DIR);
            if (res.exists()) {
                DeleteRecursive(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // tempuri is only set after an edit result loads, so this runs only when the editor
        // produced an image.
        if (tempuri != null) {
            try {
                File file = new File(tempuri.getPath());
                if (file != null && file.exists()) {
                    // From Honeycomb on, the file is removed through its MediaStore row; on older
                    // versions it is deleted directly.
                    if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
                        deleteFileFromMediaStore(getApplicationContext().getContentResolver(), file);
                    } else file.delete();

                }
                // Before Jelly Bean MR2, broadcasting MEDIA_MOUNTED makes the system rescan
                // external storage so deleted images leave the gallery.
                if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://"
                                    + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an error, finish is called, yet super.onBackPressed below still runs.
                finish();
            }
        }
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Handles the two button ids wired up at the end of onCreate.
        switch (v.getId()) {

            case R.id.Editor_btn:
                // imagepath is null when the screen was opened without the "imagePath" extra.
                if (imagepath != null) {
                    StartImageRemaker(imagepath);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Invalid image format.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_btn:
                shareimg("VintagePhotoEditor");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);

        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        context = Editorscreen.this;

        // Each interstitial reloads itself in onAdClosed, so a shown ad is replaced by a new one.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        interstitialBackPress = new InterstitialAd(this);
        interstitialBackPress.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitialBackPress.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitialBackPress();
            }
        });
        requestNewInterstitialBackPress();

        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        // The screen width picks maximagesize. For example, 480 gives 550, 720 gives 720 and 1440
        // gives 1000.
        Display display = getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        width = display.getWidth();

        if (width < 550) {
            maximagesize = 550;
        } else if (width > 1000) {
            maximagesize = 1000;
        } else if (width >= 550 && width <= 1000) {
            maximagesize = width;
        }

        pic = (ImageView) findViewById(R.id.selectedpic);

        // Order matters here: orientation and the target size must be set before
        // getResizedOriginalBitmap, which reads orientation, imagewidth and imageheight.
        try {
            imagepath = getIntent().getStringExtra("imagePath");
            if (imagepath != null) {
                orientation = getImageOrientation(imagepath);
                getAspectRatio(imagepath);
                originalbm = getResizedOriginalBitmap(imagepath);
                pic.setImageBitmap(originalbm);
                // A null bitmap means the file could not be opened or read, so the screen closes.
                if (originalbm == null) {
                    Toast.makeText(getApplicationContext(),
                            "Image format not supported",
                            Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(
                    getApplicationContext(),
                    "Insufficient memory, please free some memory space",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),
                    "Image format not supported",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The buttons are wired even when no image path was given; Editor then shows a toast, and
        // Share does nothing while originalbm is null.
        Editor = (LinearLayout) findViewById(R.id.Editor_btn);
        Editor.setOnClickListener(this);

        Share = (LinearLayout) findViewById(R.id.share_btn);
        Share.setOnClickListener(this);


    }

    @Override
    protected void onDestroy() {
        // Only the bitmap field is recycled here; originalbm is not touched.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
