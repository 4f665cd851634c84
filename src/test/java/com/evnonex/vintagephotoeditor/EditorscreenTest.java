/*
 * Drives the picker, Editorscreen, the ImageRemake editor and the Photoshare screen end to end
 * under Robolectric. No real activity switch happens, so each result is fed back by hand through
 * ShadowActivity.receiveResult. The helpers chain: photo writes a rotated JPEG into the cache,
 * pick runs SecondScreen on it and returns the editor intent, edit round-trips one ImageRemake
 * save, and shown reads the bitmap from selectedpic. The tests expect Editorscreen to fill a
 * working folder on external storage and to delete it on back.
 */
package com.evnonex.vintagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.photo.sharekit.Photoshare;
import com.photoeditorspace.lib.ImageRemake;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditorscreenTest {
    /**
     * The tests expect saved edits directly in this folder, shared JPEGs in its parent, and the
     * folder removed on back.
     */
    static File workingFolder() {
        return new File(Environment.getExternalStorageDirectory(), "VintagePhotoEditor/VintagePhotoEditor Pictures");
    }

    /** A 400x300 JPEG whose EXIF says to turn it 90 degrees. */
    static File photo() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The pixels are landscape and only this tag makes the photo portrait, so a portrait
        // result proves the editor read the EXIF data.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Without saveAttributes the tag stays in memory and the file on disk keeps no
        // orientation.
        exif.saveAttributes();
        return file;
    }

    /** Picks the file in SecondScreen and returns the intent it starts. */
    static Intent pick(File file) {
        // setupActivity runs onCreate through onResume, so the pickbtn listener is attached before
        // the click.
        SecondScreen screen = Robolectric.setupActivity(SecondScreen.class);
        screen.findViewById(R.id.pickbtn).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // The picker itself never runs; the shadow only records the request so the test can check
        // it and answer it.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        // Replays a RESULT_OK answer carrying a file Uri, which makes SecondScreen resolve the
        // path and start the editor.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Null if SecondScreen started nothing after the result.
        return shadow.getNextStartedActivity();
    }

    static Bitmap shown(Editorscreen editor) {
        // Assumes selectedpic holds a BitmapDrawable; with no drawable or another type this line
        // throws.
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.selectedpic)).getDrawable()).getBitmap();
    }

    @Test
    public void pickOpensEditorWithThePhotoPath() throws IOException {
        File file = photo();
        Intent opened = pick(file);
        assertEquals(Editorscreen.class.getName(), opened.getComponent().getClassName());
        assertEquals(file.getPath(), opened.getStringExtra("imagePath"));
    }

    @Test
    public void cancelledPickOpensNothing() {
        SecondScreen screen = Robolectric.setupActivity(SecondScreen.class);
        screen.findViewById(R.id.pickbtn).performClick();
        ShadowActivity shadow = shadowOf(screen);
        // getNextStartedActivity also returns the for-result picker request; it is answered as
        // cancelled with no data, so the next call must find no editor start.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void editorShowsPhotoAtScreenSizeTurnedByExif() throws IOException {
        Editorscreen editor = Robolectric.buildActivity(Editorscreen.class, pick(photo())).setup().get();
        Bitmap bitmap = shown(editor);
        // Turned 90 degrees, the 400x300 photo is 300x400, and 412x550 keeps that shape to within
        // a pixel (550 x 300/400 = 412.5), so these checks cover both the turn and the scaling.
        assertEquals(412, bitmap.getWidth());
        assertEquals(550, bitmap.getHeight());
    }

    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches the word case-insensitively as a substring of each view's
        // text; with no match found.get(0) throws IndexOutOfBoundsException, and with several
        // matches the first in tree order is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Opens the editor screen on the shown photo, saves it there and hands back its result. */
    static Intent edit(Editorscreen editor) {
        editor.findViewById(R.id.Editor_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The test expects Editorscreen to use request code 5 for the editor.
        assertEquals(5, request.requestCode);
        // ImageRemake is built from the same intent, so it opens on the path Editorscreen sent.
        ImageRemake remake = Robolectric.buildActivity(ImageRemake.class, request.intent).setup().get();
        click(remake, "Save");
        // The code and intent ImageRemake set on Save are delivered to Editorscreen under the
        // original request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(remake).getResultCode(), shadowOf(remake).getResultIntent());
        // Returns what was sent to ImageRemake, not its result, so callers can check the extras.
        return request.intent;
    }

    @Test
    public void editedResultReplacesShownPhotoAndIsTheNextEditsStart() throws IOException {
        File file = photo();
        Editorscreen editor = Robolectric.buildActivity(Editorscreen.class, pick(file)).setup().get();
        Bitmap before = shown(editor);
        Intent request = edit(editor);
        assertEquals(ImageRemake.class.getName(), request.getComponent().getClassName());
        // The extra here is spelled "imagepath", unlike the "imagePath" extra SecondScreen sends.
        assertEquals(file.getPath(), request.getStringExtra("imagepath"));
        // The tool titles must arrive in exactly this order.
        assertEquals(Arrays.asList("CROP", "ORIENTATION", "EFFECTS", "OVERLAY", "VINTAGE", "FRAMES", "BORDER", "RESET"),
                Arrays.asList(request.getStringArrayExtra("tool_title")));

        // assertNotSame only proves the bitmap object was replaced, not that its pixels differ.
        assertNotSame(before, shown(editor));
        editor.findViewById(R.id.Editor_btn).performClick();
        // A second edit must start from a file inside the working folder, the saved first result,
        // not the originally picked path.
        File next = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("imagepath"));
        assertEquals(workingFolder(), next.getParentFile());
        assertTrue(next.exists());
    }

    @Test
    public void shareSavesJpegAndPhotoshareSendsItThroughTheShareSheet() throws IOException {
        Editorscreen editor = Robolectric.buildActivity(Editorscreen.class, pick(photo())).setup().get();
        editor.findViewById(R.id.share_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // Sharing must use request code 30 and pass the placeholder native ad id unchanged.
        assertEquals(30, request.requestCode);
        assertEquals(Photoshare.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("YOUR_NATIVE_AD_PLACEMENT_ID", request.intent.getStringExtra("NativeAdId"));
        File saved = new File(request.intent.getData().getPath());
        // The shared JPEG is expected one level above the working folder.
        assertEquals(workingFolder().getParentFile(), saved.getParentFile());
        // Width 412 matches the shown bitmap, so the shared file is the turned, screen-sized
        // photo, not the original 400x300.
        assertEquals(412, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        Photoshare share = Robolectric.buildActivity(Photoshare.class, request.intent).setup().get();
        click(share, "Share");
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Photoshare must wrap its ACTION_SEND in a chooser, and the inner intent must stream the
        // same Uri Editorscreen passed in.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(request.intent.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The device's gallery: one row, for the file named gallery.jpg. */
    public static class Gallery extends ContentProvider {
        /**
         * Records every delete Uri, so the back test can check which media rows were removed.
         */
        final List<Uri> deleted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so the row below fits only a one-column
            // projection; args must be non-null with at least one element, or this throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (args[0].endsWith("gallery.jpg")) {
                // Id 7 is the value the back test expects in the deleted Uri.
                cursor.addRow(new Object[]{7L});
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(uri);
            // Reports one row deleted whatever the selection.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void backDeletesWorkingFolderAndItsGalleryEntriesThenFinishes() throws IOException {
        // Registered under MediaStore.AUTHORITY, so media-store queries and deletes made by the
        // app reach this provider.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Editorscreen editor = Robolectric.buildActivity(Editorscreen.class, pick(photo())).setup().get();
        edit(editor);
        // The single edit is expected to leave exactly one file; it is read before gallery.jpg is
        // added, so it names the edited file.
        File edited = workingFolder().listFiles()[0];
        // The fake gallery answers this name with id 7, so its row must appear among the deletes.
        assertTrue(new File(workingFolder(), "gallery.jpg").createNewFile());

        editor.onBackPressed();

        assertFalse(workingFolder().exists());
        assertTrue(gallery.deleted.contains(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7)));
        // Only the first broadcast of the test is checked, so the edited file's scan must be the
        // first one sent.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(edited), scan.getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editorRefusesMissingOrBrokenImages() throws IOException {
        // Started with no intent, so the editor has no path; the tap must toast and start nothing.
        Editorscreen empty = Robolectric.setupActivity(Editorscreen.class);
        empty.findViewById(R.id.Editor_btn).performClick();
        assertEquals("Invalid image format.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Like a device, and unlike Robolectric's default, refuse bytes that are no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        // A text file named .jpg gets through the picker by name alone; the test expects the
        // decode to fail during setup, with a toast and a finish.
        Editorscreen broken = Robolectric.buildActivity(Editorscreen.class, pick(text)).setup().get();
        assertEquals("Image format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }
}
