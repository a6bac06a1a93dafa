/*
 * Stand-in for the image chooser library's manager (com.kbeanie.imagechooser.api), which no
 * registry serves. Type 291 picks a picture from the gallery, 294 captures one with the camera;
 * choose() starts that intent for a result with the type as request code, and submit() turns the
 * result into a local file and hands it to the listener.
 */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private static final int GALLERY = 291;
    private static final int CAMERA = 294;

    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    private File captureFile;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void choose() {
        Intent intent;
        if (type == CAMERA) {
            captureFile = new File(activity.getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        activity.startActivityForResult(intent, type);
    }

    /**
     * A gallery result's content Uri is copied into a file of the app's cache; a file Uri is used
     * as it is; a camera result is the file that choose() asked for.
     */
    public void submit(int requestCode, Intent data) {
        try {
            File file;
            if (requestCode == CAMERA) {
                file = captureFile;
            } else {
                Uri uri = data.getData();
                if ("file".equals(uri.getScheme())) {
                    file = new File(uri.getPath());
                } else {
                    file = new File(activity.getCacheDir(), "chosen_" + System.currentTimeMillis() + ".jpg");
                    try (InputStream in = activity.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            if (file == null || !file.exists()) {
                listener.onError("No image was chosen");
            } else {
                listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
            }
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }
}
