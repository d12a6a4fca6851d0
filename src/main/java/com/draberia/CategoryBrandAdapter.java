/*
 * Binds the brand sub-items of one category into grid cells. getLayoutResId supplies
 * list_item_category_brand for every view type, and createViewHolder wraps the inflated view in a
 * plain BaseViewHolder. convert casts the row data and hands it to bindBrand, which fills the name
 * text and the icon.
 */
package com.draberia;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.model.CategoryModel;
import com.draberia.util.ImageLoader;

import java.util.List;

public final class CategoryBrandAdapter extends BaseRecyclerAdapter {
    final CategoryModel category;

    CategoryBrandAdapter(CategoryModel categoryModel, List subItems) {
        super(subItems);
        this.category = categoryModel;
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.list_item_category_brand;
    }

    protected BaseViewHolder createHolder(View rootView, int viewType) {
        return new BaseViewHolder(rootView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, Object data, int position) {
        this.bindBrand((BaseViewHolder) viewHolder, (CategoryModel.CategorySubItemModel) data, position);
    }

    /**
     * A null item leaves the name text null and passes a null URL to the image loader, together
     * with ic_def as the placeholder.
     */
    protected void bindBrand(BaseViewHolder holder, CategoryModel.CategorySubItemModel data, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_brand_name)).setText(data != null ? data.getTitle() : null);
        ImageLoader.loadWithPlaceholder((ImageView) holder.itemView.findViewById(R.id.iv_brand), data != null ? data.getIcon() : null, R.drawable.ic_def);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }
}
