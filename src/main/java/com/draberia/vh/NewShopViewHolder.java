/*
 * Fills up to four product tiles in one row from NewShopModel items. Each tile shows an image,
 * name, subtitle and price, and opens GoodDetailActivity with the item's id when tapped.
 */
package com.draberia.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.util.ImageLoader;
import com.draberia.model.NewShopModel;
import com.draberia.product.GoodDetailActivity;

import java.util.List;

public class NewShopViewHolder extends BaseViewHolder {

    /**
     * Tile containers in display order; list item n goes to itemIds[n].
     */
    private int[] itemIds = {
            R.id.ll1,
            R.id.ll2,
            R.id.ll3,
            R.id.ll4
    };

    public NewShopViewHolder(View view) {
        super(view);

    }

    /**
     * Expects the tile's first four children to be an ImageView and then three TextViews, in that
     * order.
     */
    private void bindItem(LinearLayout view, final NewShopModel model) {
        ImageView iv = (ImageView) view.getChildAt(0);
        TextView title = (TextView) view.getChildAt(1);
        TextView subtitle = (TextView) view.getChildAt(2);
        TextView price = (TextView) view.getChildAt(3);
        ImageLoader.loadImage(iv, model.getGoods_image());//goods_image
        title.setText(model.getGoods_name());//goods_name
        subtitle.setText(model.getGoods_jingle());//goods_jingle
        price.setText("￥" + model.getGoods_price());//goods_price
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDetailActivity.start(v.getContext(), model.getId());
            }
        });
    }

    public void bindItems(List<NewShopModel> items) {
        // Six items fill all four tiles and skip the rest; two items fill ll1 and ll2 and leave
        // ll3 and ll4 untouched.
        int size = items.size() > 4 ? 4 : items.size();
        for (int itemIndex = 0; itemIndex < size; itemIndex++) {
            bindItem((LinearLayout) itemView.findViewById(itemIds[itemIndex]), items.get(itemIndex));
        }
    }

}
