/*
 * Binds one recommended product to a card with image, star rating, title, monthly sales and price.
 * The constructor looks the views up once, and bind refills them for each RecommendModel. Tapping
 * the card opens GoodDetailActivity with the id that bind stores as the view's tag.
 */
package com.draberia.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.util.ImageLoader;
import com.draberia.model.RecommendModel;
import com.draberia.product.GoodDetailActivity;

public class RecommendViewHolder extends BaseViewHolder {
    /**
     * Shared by every bind call; it reads the product id back from the clicked view's tag instead
     * of capturing a model.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoodDetailActivity.start(view.getContext(), String.valueOf(view.getTag()));
        }
    };

    private ImageView goodsImage;
    private RatingBar ratingBar;
    private TextView titleView;
    private TextView ratingText;
    private TextView salesCountView;
    private TextView priceView;
    private TextView buyNowView;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rb);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        ratingText = (TextView) itemView.findViewById(R.id.tv_rating);
        salesCountView = (TextView) itemView.findViewById(R.id.tv_sel_count);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        buyNowView = (TextView) itemView.findViewById(R.id.btn_buy_now);
    }

    public void bind(RecommendModel model) {
        ImageLoader.loadWithPlaceholder(goodsImage, model.getGoods_image(), R.drawable.ic_def);
        // The star value must parse as a float, so "4.5" gives 4.5 stars; a non-numeric string
        // throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(model.getEvaluation_good_star()));
        titleView.setText(model.getGoods_name());
        ratingText.setText(model.getEvaluation_good_star());
        salesCountView.setText("月销量：" + model.getGoods_salenum() + "瓶");
        priceView.setText(model.getGoods_price());
        // Sets the tag that itemClickListener converts back with String.valueOf.
        itemView.setTag(model.getId());
        itemView.setOnClickListener(itemClickListener);
    }

}
