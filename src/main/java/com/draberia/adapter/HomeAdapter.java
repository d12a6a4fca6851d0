/*
 * Lays out the home screen as six fixed rows followed by one row per recommended product, all
 * drawn from a single HomeDataModel. getItemViewType maps each position to a type, getLayoutResId
 * and createHolder turn that type into a layout and a holder class, and bindHolder chooses which
 * part of the model to bind by the holder's class. The constructor leaves the base list empty, so
 * while that list is empty convert receives a null item and row content comes only from homeData.
 */
package com.draberia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.apk.R;
import com.draberia.model.HomeDataModel;
import com.draberia.vh.HeadItemHolder;
import com.draberia.vh.ImgViewHolder;
import com.draberia.vh.NewShopViewHolder;
import com.draberia.vh.PromotionViewHolder;
import com.draberia.vh.RecommendViewHolder;

public class HomeAdapter extends BaseRecyclerAdapter {
    /**
     * Type ids start at 1, so 0 is never used as a view type.
     */
    private final int headType = 1;
    private final int promotionType = 2;
    private final int imgType = 3;
    private final int newShopType = 4;
    private final int recommendType = 5;
    private final int recommendProductType = 6;
    private HomeDataModel homeData;

    public HomeAdapter(HomeDataModel data) {
        super();
        this.homeData = data;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        int layoutId;
        switch (viewType) {
            case headType:
                layoutId = R.layout.list_item_home_head;
                break;
            case promotionType:
                layoutId = R.layout.list_item_home_promotion;
                break;
            case imgType:
                layoutId = R.layout.list_item_home_img;
                break;
            case newShopType:
                layoutId = R.layout.list_item_home_new_product;
                break;
            case recommendType:
                layoutId = R.layout.list_item_home_recommend;
                break;
            default:
                // recommendProductType (6) reaches its layout through this default branch, as does
                // any unknown type.
                layoutId = R.layout.list_item_recommend_product;
        }
        return layoutId;
    }

    protected BaseViewHolder createHolder(View view, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == headType) {
            viewHolder = new HeadItemHolder(view);
        } else if (viewType == recommendProductType) {
            viewHolder = new RecommendViewHolder(view);
        } else if (viewType == imgType) {
            viewHolder = new ImgViewHolder(view);
        } else if (viewType == promotionType) {
            viewHolder = new PromotionViewHolder(view);
        } else if (viewType == newShopType) {
            viewHolder = new NewShopViewHolder(view);
        } else {
            // recommendType falls through to a plain BaseViewHolder, which bindHolder leaves
            // unbound.
            viewHolder = new BaseViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((BaseViewHolder) holder, (BaseViewHolder) item, position);
    }

    protected void bindHolder(BaseViewHolder holder, BaseViewHolder item, int position) {
        // Dispatch is by holder class; both image rows share ImgViewHolder and are told apart by
        // position, 2 loading home_one and 4 loading home_two, and recommended rows start at
        // position 6, so position 6 binds recommend index 0 and position 9 binds index 3.
        if (holder instanceof HeadItemHolder) {
            ((HeadItemHolder) holder).bindData(homeData.getLuobo());
        } else if (holder instanceof ImgViewHolder) {
            ((ImgViewHolder) holder).loadImage(position == 2 ? homeData.getHome_one() : homeData
                    .getHome_two());
        } else if (holder instanceof PromotionViewHolder) {
            ((PromotionViewHolder) holder).bindItems(homeData.getGoods_promotion());
        } else if (holder instanceof NewShopViewHolder) {
            ((NewShopViewHolder) holder).bindItems(homeData.getNewshop());
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).bind(homeData.getRecommend().get
                    (position - 6));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // Six fixed rows plus one per recommendation; with 4 recommendations the list has 10 rows,
        // the recommended ones at positions 6 to 9.
        return 6 + homeData.getRecommend().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 2 and 4 are both image rows; every position from 6 on is a recommended
        // product.
        switch (position) {
            case 0:
                return headType;
            case 1:
                return promotionType;
            case 2:
            case 4:
                return imgType;
            case 3:
                return newShopType;
            case 5:
                return recommendType;
        }
        return recommendProductType;
    }
}
