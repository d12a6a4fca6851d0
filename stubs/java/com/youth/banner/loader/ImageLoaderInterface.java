/* Stand-in for youth Banner 1.4 (not served): how a Banner makes and fills the view of one image. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    /** May return null: the banner then makes a plain ImageView. */
    T createImageView(Context context);
}
