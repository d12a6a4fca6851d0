/*
 * Fills at most two promotion tiles, ll1 and ll2, from GoodsPromotionModel items. The tiles use
 * the same image, name, subtitle and price layout and the same tap-to-detail behaviour as the
 * four-tile product row.
 */
package com.draberia.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.util.ImageLoader;
import com.draberia.model.GoodsPromotionModel;
import com.draberia.product.GoodDetailActivity;

import java.util.List;

public class PromotionViewHolder extends BaseViewHolder {
    public PromotionViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The LinearLayout must hold an ImageView followed by three TextViews; the click listener
     * captures this model, so rebinding replaces it.
     */
    private void bindItem(LinearLayout view, final GoodsPromotionModel model) {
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

    public void bindItems(List<GoodsPromotionModel> items) {
        // Three or more items still bind only the first two; one item fills ll1 and leaves ll2
        // untouched, and an empty list binds nothing.
        if (items.size() >= 2) {
            bindItem((LinearLayout) itemView.findViewById(R.id.ll1), items.get(0));
            bindItem((LinearLayout) itemView.findViewById(R.id.ll2), items.get(1));
        } else if (items.size() == 1) {
            bindItem((LinearLayout) itemView.findViewById(R.id.ll1), items.get(0));
        }
    }
}
