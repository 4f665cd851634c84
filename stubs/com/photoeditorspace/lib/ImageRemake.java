/* Stand-in for the outside photo-editor library's ImageRemake screen, which no registry serves.
 * It loads "imagepath" and offers one button per "tool_title" name, each a plain
 * android.graphics change; Save writes a JPEG into the app's working folder and returns
 * result 9 with that file's Uri. */
package com.photoeditorspace.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageRemake extends Activity {
    private static final int RESULT_EDITED = 9;
    private Bitmap loaded, edited;
    private ImageView picture;

    private static Bitmap filtered(Bitmap source, ColorMatrix colorMatrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private Bitmap apply(String tool, Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        switch (tool) {
            case "CROP": {
                int side = Math.min(w, h);
                return Bitmap.createBitmap(source, (w - side) / 2, (h - side) / 2, side, side);
            }
            case "ORIENTATION": {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
            }
            case "EFFECTS": {
                ColorMatrix grey = new ColorMatrix();
                grey.setSaturation(0);
                return filtered(source, grey);
            }
            case "OVERLAY": {
                Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
                new Canvas(result).drawColor(Color.argb(70, 255, 140, 0));
                return result;
            }
            case "VINTAGE":
                return filtered(source, new ColorMatrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0}));
            case "FRAMES": {
                Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint();
                paint.setColor(Color.rgb(40, 25, 15));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.min(w, h) / 12f);
                new Canvas(result).drawRect(0, 0, w, h, paint);
                return result;
            }
            case "BORDER": {
                int margin = Math.min(w, h) / 20;
                Bitmap result = Bitmap.createBitmap(w + 2 * margin, h + 2 * margin, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(source, margin, margin, null);
                return result;
            }
            case "RESET":
                return loaded;
            default:
                return source;
        }
    }

    private void save() {
        File dir = new File(Environment.getExternalStorageDirectory()
                + "/VintagePhotoEditor/VintagePhotoEditor Pictures/");
        dir.mkdirs();
        File file = new File(dir, "edited_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            edited.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_EDITED, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaded = BitmapFactory.decodeFile(getIntent().getStringExtra("imagepath"));
        if (loaded == null) {
            finish();
            return;
        }
        edited = loaded;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        picture = new ImageView(this);
        picture.setImageBitmap(edited);
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tools = new LinearLayout(this);
        for (final String tool : getIntent().getStringArrayExtra("tool_title")) {
            Button button = new Button(this);
            button.setText(tool);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edited = apply(tool, edited);
                    picture.setImageBitmap(edited);
                }
            });
            tools.addView(button);
        }
        HorizontalScrollView toolBar = new HorizontalScrollView(this);
        toolBar.addView(tools);
        root.addView(toolBar);

        Button saveButton = new Button(this);
        saveButton.setText("Save");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(saveButton);
        setContentView(root);
    }
}
