/*
 * Shows a two-pane category browser. loadCategories fetches the category list over the network,
 * and showCategoryList puts it in a vertical list. Tapping a category row calls showBrands, which
 * fills a three-column grid with that category's brands. The same tap records selectedPosition and
 * redraws the list, so only the chosen row is marked selected. Brand taps, the fixed all-brands
 * link and the search bar each launch another activity, and tapping the empty view retries the
 * load.
 */
package com.draberia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.CategoryModel;
import com.draberia.product.ProductListActivity;
import com.draberia.product.SearchActivity;

import java.util.HashMap;
import java.util.List;

public final class CategoryFragment extends BaseFragment {
    public RecyclerView rvCategory;
    public RecyclerView rvCategoryBrand;
    public List<? extends CategoryModel> categories;
    public BaseRecyclerAdapter<BaseViewHolder, CategoryModel> cateAdapter;
    public BaseRecyclerAdapter<BaseViewHolder, CategoryModel.CategorySubItemModel> cateBrandAdapter;
    public View emptyView;
    /**
     * Index of the highlighted category row. It starts at 0 and is read by bindCategory on every
     * bind.
     */
    private int selectedPosition;
    private HashMap cachedViews;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.emptyView = findView(R.id.csl_empty);
        // Opens the product list with a fixed gc_type extra, not a per-category value.
        view.findViewById(R.id.tv_all_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(CategoryFragment.this.getActivity(), ProductListActivity.class);
                intent.putExtra("gc_type", "白酒");
                CategoryFragment.this.startActivity(intent);
            }
        });
        this.rvCategory = (RecyclerView) view.findViewById(R.id.rv_category);
        this.rvCategoryBrand = (RecyclerView) view.findViewById(R.id.rv_brands);
        // Runs after both RecyclerViews are assigned, because the response handler fills
        // rvCategory and, through the default selection, rvCategoryBrand.
        this.loadCategories();
        this.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryFragment.this.loadCategories();
            }
        });
        view.findViewById(R.id.lltop).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CategoryFragment.this.openActivity(SearchActivity.class);
            }
        });
    }

    /**
     * Called on every category selection. Each time it builds a new three-column grid manager and
     * a new CategoryBrandAdapter over the category's sub-items, rather than updating the old
     * adapter, so the grid reflects the most recent tap.
     */
    public final void showBrands(CategoryModel categoryModel) {
        this.rvCategoryBrand.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        this.cateBrandAdapter = new CategoryBrandAdapter(categoryModel, categoryModel.getSubItems());
        this.rvCategoryBrand.setAdapter(this.cateBrandAdapter);
        this.cateBrandAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CategoryFragment.this.getActivity(), ProductListActivity.class);
                // getCateBrandAdapter is read at click time, so the lookup goes to whichever brand
                // adapter is current, and that item's brand id is passed under arg_brand_id.
                intent.putExtra("arg_brand_id", CategoryFragment.this.getCateBrandAdapter().getItem(position).getBrandId());
                CategoryFragment.this.startActivity(intent);
            }
        });
    }

    public final void setCategories(List<? extends CategoryModel> categories) {
        this.categories = categories;
    }

    public final BaseRecyclerAdapter<BaseViewHolder, CategoryModel> getCateAdapter() {
        return this.cateAdapter;
    }

    public final BaseRecyclerAdapter<BaseViewHolder, CategoryModel.CategorySubItemModel> getCateBrandAdapter() {
        return this.cateBrandAdapter;
    }

    public final View getEmptyView() {
        return this.emptyView;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_category;
    }

    /**
     * Each call subscribes a new request. On success, the fetched list replaces categories and
     * showCategoryList rebuilds the whole category pane.
     */
    public final void loadCategories() {
        this.createApiService().getCategories().compose(this.applyNetworkTransformer()).subscribe(new BaseObserver<BasicModel<List<CategoryModel>>>() {
            @Override
            protected void onSuccess(BasicModel<List<CategoryModel>> model) {
                CategoryFragment.this.setCategories(model.getData());
                CategoryFragment.this.showCategoryList();
                // The empty view hides on success and shows on error.
                CategoryFragment.this.getEmptyView().setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CategoryFragment.this.getEmptyView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates a fresh adapter on every load, so a retry from the empty view rebuilds the list from
     * scratch. The default selection at the end of this method then shows row 0's brands and
     * resets selectedPosition to 0.
     */
    public final void showCategoryList() {
        this.rvCategory.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        this.cateAdapter = new BaseRecyclerAdapter(this.categories) {
            @Override
            protected int getLayoutResId(int viewType) {
                return R.layout.list_item_category_name;
            }

            protected BaseViewHolder createHolder(View rootView, int viewType) {
                return new BaseViewHolder(rootView);
            }

            @Override
            public void convert(RecyclerView.ViewHolder viewHolder, Object data, int position) {
                this.bindCategory((BaseViewHolder) viewHolder, (CategoryModel) data, position);
            }

            protected void bindCategory(BaseViewHolder holder, CategoryModel data, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_category_name)).setText(data != null ? data.getTitle() : null);
                View itemView = holder.itemView;
                // Selection is drawn only from selectedPosition. With selectedPosition 2, only the
                // row bound at position 2 gets setSelected(true) and every other row is cleared,
                // so rows must be rebound after the position changes.
                itemView.setSelected(position == CategoryFragment.this.getSelectedPosition());
            }

            @Override
            public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
                return createHolder(view, viewType);
            }
        };
        this.rvCategory.setAdapter(this.cateAdapter);
        this.cateAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Order matters here. Brands are shown first, then the index is stored, and
                // notifyDataSetChanged rebinds every row so the old highlight is removed and the
                // new one applied. Without the notify, the previously selected row would stay
                // highlighted.
                CategoryFragment.this.showBrands(CategoryFragment.this.getCateAdapter().getItem(position));
                CategoryFragment.this.setSelectedPosition(position);
                CategoryFragment.this.getCateAdapter().notifyDataSetChanged();
            }
        });
        // 默认选中第一个分类
        if (this.cateAdapter.getItemCount() > 0) this.cateAdapter.getOnItemClickListener().onItemClick(null, 0);
    }

    /**
     * Empties the cached view map only if it exists; onDestroyView calls this after the base
     * teardown.
     */
    public void clearCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
