/*
 * Holds an image row whose root view is itself the ImageView. The image is sized to a fixed
 * fraction of the screen width before a picture is loaded into it.
 */
package com.draberia.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.util.ImageLoader;

public class ImgViewHolder extends BaseViewHolder {

    ImageView image;
    private int screenWidth;

    public ImgViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
        screenWidth = image.getResources().getDisplayMetrics().widthPixels;
    }

    public void loadImage(String url) {
        // The row's layout params must be MarginLayoutParams; the height becomes roughly 36% of
        // the screen width, truncated to whole pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        params.height = (int) (screenWidth * 0.3611111F);
        image.setLayoutParams(params);
        ImageLoader.loadWithPlaceholder(image, url, R.drawable.ic_def);
    }
}
