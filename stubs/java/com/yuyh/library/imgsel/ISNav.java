/* Stand-in for the yuyh image selector 2.0 (not served): opens the picker and camera screens for a
 * result and keeps the image loader they show images with. */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;

import java.io.Serializable;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();
    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void displayImage(Context context, String path, ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.displayImage(context, path, imageView);
        }
    }

    /** source: the activity that gets the picked paths, a list under the extra "result". */
    public void toListActivity(Object source, ISListConfig config, int reqCode) {
        start((Activity) source, ISListActivity.class, config, reqCode);
    }

    /** source: the activity that gets the photo's path under the extra "result". */
    public void toCameraActivity(Object source, ISCameraConfig config, int reqCode) {
        start((Activity) source, ISCameraActivity.class, config, reqCode);
    }

    private static void start(Activity source, Class<?> screen, Serializable config, int reqCode) {
        source.startActivityForResult(new Intent(source, screen).putExtra("config", config), reqCode);
    }
}
