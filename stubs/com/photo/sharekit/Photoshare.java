/* Small working replacement for the outside share library's Photoshare screen, which no
 * registry serves: it shows the image of its data Uri and shares it through the system
 * share sheet. */
package com.photo.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;

public class Photoshare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri image = getIntent().getData();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        try {
            picture.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(image)));
        } catch (FileNotFoundException e) {
            // Nothing to show; Share still sends the Uri.
        }
        root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button shareButton = new Button(this);
        shareButton.setText("Share");
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, image);
                startActivity(Intent.createChooser(send, "Share image"));
            }
        });
        root.addView(shareButton);
        setContentView(root);
    }
}
