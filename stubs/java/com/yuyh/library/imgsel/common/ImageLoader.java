/* Stand-in for the yuyh image selector 2.0 (not served): how the selector shows an image file. */
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
