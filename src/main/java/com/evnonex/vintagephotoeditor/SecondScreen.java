/*
 * Lets the user pick one image from external media and hands its filesystem path to Editorscreen
 * under the extra "imagePath". A click on pickbtn starts the system picker with request code
 * PICK_IMAGE. onActivityResult accepts only that code with RESULT_OK and a data Uri, resolves the
 * Uri to a path through getImagePath, and starts the editor. A cancelled or empty result starts
 * nothing.
 */
package com.evnonex.vintagephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a photo from the gallery and opens it in Editorscreen.
 */
public class SecondScreen extends Activity implements View.OnClickListener {

    private static final int PICK_IMAGE = 1;

    private String getImagePath(Uri uri) {
        // A Uri that no provider answers, such as a file Uri, already holds the path.
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        // A cursor with no rows leaves path null, and the editor is then started with a null
        // "imagePath" extra.
        String path = null;
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider's cursor has
            // no DATA column.
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // The cursor is closed on both the found and the empty branch before returning.
        cursor.close();
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null
                && data.getData() != null) {
            Intent editor = new Intent(SecondScreen.this, Editorscreen.class);
            editor.putExtra("imagePath", getImagePath(data.getData()));
            startActivity(editor);
        }
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);
        findViewById(R.id.pickbtn).setOnClickListener(this);
    }
}
