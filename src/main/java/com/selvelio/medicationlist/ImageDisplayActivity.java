/*
 * Displays a full-size image whose file path arrives as the "imagepath" extra. Loading happens in
 * onResume after a low-memory check, and the bitmap is kept in a field so onDestroy can recycle
 * it. Low memory, a missing file, missing extras or an OutOfMemoryError while decoding each show
 * an alert and finish the activity, while a blank path just leaves the view empty.
 */
package com.selvelio.medicationlist;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;

import utility.ErrorUtil;
import utility.ImageUtility;
import utility.StringUtil;

public class ImageDisplayActivity extends AppCompatActivity {

    private ImageView image;
    private Bitmap fullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // enables up arrow button
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        image = findViewById(R.id.image_display_image);

    }

    @Override
    protected void onDestroy() {
        // Recycling releases the bitmap's pixel memory as the activity goes away rather than
        // waiting for garbage collection; the null check covers screens that never loaded an
        // image.
        if(fullImage != null) {
            fullImage.recycle();
            fullImage = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().findViewById(android.R.id.content);
        ActivityManager.MemoryInfo memoryInfo = ImageUtility.getAvailableMemory(this);
        // Skips decoding when the system already reports low memory, since a full-size image could
        // use up what is left.
        if(memoryInfo.lowMemory){
            ErrorUtil.alert(this, "Image Error", "Low memory condition", "OK");
            finish();
        } else {
            try {
                Bundle bundle = getIntent().getExtras();
                //for image
                String fullPathText = bundle.getString("imagepath");
                // A blank or missing path loads nothing and leaves the screen open and empty.
                if(StringUtil.isNotNullEmptyBlank(fullPathText)){
                    File file = new File(fullPathText);
                    if(file.exists()){
                        fullImage = ImageUtility.createFullImage(fullPathText, this);
                        image.setImageBitmap(fullImage);
                    } else {
                        ErrorUtil.alert(this, "Error", "Image file does not exist.", "OK");
                        finish();
                    }
                }
            } catch (NullPointerException nullPointerException){
                ErrorUtil.alert(this, "Image Error", "Image could not be displayed", "OK");
                finish();
            } catch (OutOfMemoryError outOfMemoryError){
                ErrorUtil.alert(this, "Image Error", "Out of Memory", "OK");
                finish();
            }
        }
    }
}
