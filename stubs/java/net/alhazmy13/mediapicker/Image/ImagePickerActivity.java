/*
 * Asks for gallery images only on a fresh create, so a recreated screen waits for the pending
 * answer instead of asking again. Several picks arrive as ClipData, a single pick as data. Files
 * are named after the current time and their index. If any image fails, every path is dropped and
 * the result is RESULT_CANCELED.
 */
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The stand-in picker's screen (see {@link ImagePicker}): asks the system for gallery images,
 * writes each one to the cache directory in the chosen format and quality, and finishes with
 * their paths. A cancelled pick or an unreadable image finishes with RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {
    static final String QUALITY = "quality";
    static final String PNG = "png";
    static final String MULTIPLE = "multiple";
    static final String DEBUG = "debug";
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTIPLE, false));
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Uri uri : picked) {
                paths.add(write(uri, paths.size()));
            }
        } catch (Exception e) {
            Log.w("ImagePicker", "image not written", e);
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH, paths));
        }
        finish();
    }

    private String write(Uri uri, int index) throws Exception {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IllegalArgumentException("not an image: " + uri);
        boolean png = getIntent().getBooleanExtra(PNG, true);
        File file = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + "_" + index + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    getIntent().getIntExtra(QUALITY, ImagePicker.ComperesLevel.MEDIUM.quality), out);
        }
        if (getIntent().getBooleanExtra(DEBUG, false)) Log.d("ImagePicker", file.getAbsolutePath());
        return file.getAbsolutePath();
    }
}
