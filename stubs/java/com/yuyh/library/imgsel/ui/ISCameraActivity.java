/* Stand-in for the yuyh image selector 2.0 (not served): takes a photo with the device's camera
 * app (asking for the camera permission first), saves it as a JPEG file, crops it if asked, and
 * hands back its path under "result". */
package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ISCameraActivity extends Activity {
    private static final int TAKE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // An app that declares the camera permission may start the camera app only once granted.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO);
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            finish();
        }
    }

    private void takePhoto() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (resultCode == RESULT_OK && photo != null) {
            try {
                ISCameraConfig config = (ISCameraConfig) getIntent().getSerializableExtra("config");
                String path = save(this, photo, "photo");
                if (config.needCrop) {
                    path = crop(this, path, config.aspectX, config.aspectY, config.outputX, config.outputY);
                }
                setResult(RESULT_OK, new Intent().putExtra("result", path));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    /** Cuts the middle of the image to aspectX:aspectY, scales it to outputX by outputY and saves
     * it; a file that is no image stays as it is. */
    static String crop(Context context, String path, int aspectX, int aspectY, int outputX, int outputY)
            throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * aspectX / aspectY);
        int height = width * aspectY / aspectX;
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return save(context, Bitmap.createScaledBitmap(cut, outputX, outputY, true), "crop");
    }

    private static String save(Context context, Bitmap bitmap, String prefix) throws IOException {
        File file = new File(context.getCacheDir(), prefix + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
