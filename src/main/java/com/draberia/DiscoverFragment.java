/*
 * Lists discover sections, where each row is a full-width header image above an optional
 * two-column grid of goods. onRefresh fetches the data, puts a header-only row first and hands the
 * list to the base list adapter, whose convert calls bindHeader for each row. bindHeader loads the
 * header image through Glide, sizes the image view to the picture's aspect ratio and tints the
 * grid with a vibrant Palette colour. DiscoverViewHolder.bind builds the nested grid once per
 * holder and later only swaps its data. The holder's headerTarget ties each async result to the
 * row the holder currently shows, and tapping a goods cell opens GoodDetailActivity with that
 * good's id.
 */
package com.draberia;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.adapter.BaseRecyclerAdapter;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.model.BasicModel;
import com.draberia.model.DiscoverModel;
import com.draberia.model.GlideApp;
import com.draberia.product.GoodDetailActivity;
import com.draberia.util.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import lib.recyclerview.divider.decoration.GridDividerDecoration;

public class DiscoverFragment extends BaseListFragment {
    final private int typeBanner = 1, typeBurst = 2, typeList = 3;
    /**
     * Half the screen width in pixels, set in onViewCreated and passed as the resize width for
     * goods images, one per column of the two-column grid; e.g. a 1080 px wide screen gives 540.
     */
    private int itemWidth;
    /**
     * Backing list for the outer adapter; onRefresh clears and refills this same list on each
     * successful load.
     */
    private List<DiscoverModel.SubModel> items = new LinkedList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // Keeps focus off child views such as the nested goods grids, so they cannot take focus
        // from the outer list.
        getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        view.setBackgroundColor(Color.WHITE);
        // The spinner is switched on by hand because onRefresh is called directly here, not by a
        // pull gesture.
        getRefreshLayout().setRefreshing(true);
        onRefresh();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_discover;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Both casts assume the holder came from createViewHolder and the item is one of the
        // SubModel entries that onRefresh puts in items.
        bindHeader((DiscoverViewHolder) holder, (DiscoverModel.SubModel) item);
    }

    protected void bindHeader(final DiscoverViewHolder holder, DiscoverModel.SubModel item) {
        // When getActivity() returns null, the image is skipped, but the row is still bound below.
        if (null != getActivity()) {
            // A recycled holder drops the load of the row it showed before, so it cannot land here.
            GlideApp.with(getActivity()).clear(holder.headerTarget);
            // The returned target is kept on the holder for two uses: the next bind clears it, and
            // the Palette callback checks that it is still the holder's current load.
            holder.headerTarget = GlideApp.with(getActivity()).load(item.getTop_image()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // Captured so the Palette callback, which runs later, can compare this load
                    // with holder.headerTarget.
                    final SimpleTarget<Drawable> load = this;
                    // Drawables of any other type are dropped: the image view keeps whatever it
                    // showed before and no tint is taken.
                    if (drawable instanceof BitmapDrawable) {
                        holder.headerImage.setImageDrawable(drawable);
                        // The view height follows the picture's aspect ratio at full screen width;
                        // e.g. a 600 by 300 picture on a 1080 px screen gives 300 / 600 * 1080 =
                        // 540 px. The float cast keeps the ratio from truncating to zero.
                        int height = (int) (((float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth())
                                * DiscoverFragment.this.getResources().getDisplayMetrics().widthPixels);
                        ViewGroup.LayoutParams layoutParams = holder.headerImage.getLayoutParams();
                        layoutParams.height = height;
                        holder.headerImage.setLayoutParams(layoutParams);

                        // Tint the goods list with a colour taken from the header image
                        Palette.from(((BitmapDrawable) drawable).getBitmap())
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        Palette.Swatch swatch = palette.getVibrantSwatch();
                                        // If no swatch is found, the grid keeps its current
                                        // background; nor is it tinted once the holder shows
                                        // another row.
                                        if (null != swatch && holder.headerTarget == load) {
                                            holder.recyclerView.setBackgroundColor(swatch.getRgb());
                                        }
                                    }
                                });
                    }
                }
            });
        }

        // Runs after the image request starts, and also when there was no activity to start one.
        holder.bind(item);
    }

    /**
     * newViewHolder returns this type, and convert and bindHeader both cast to it.
     */
    public DiscoverViewHolder createViewHolder(View view) {
        return new DiscoverViewHolder(view);
    }

    public BaseViewHolder newViewHolder(View view) {
        return createViewHolder(view);
    }

    @Override
    public void onRefresh() {
        // Loads the discover data through the shared API service and network transformer; only the
        // success path is handled here.
        createApiService().getDiscover()
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<DiscoverModel>>(this, false) {
                    @Override
                    protected void onSuccess(BasicModel<DiscoverModel> data) {
                        // Cleared first so a refresh replaces the rows instead of appending to
                        // them.
                        items.clear();
                        // The first item only carries the header image
                        DiscoverModel.SubModel submodel = new DiscoverModel.SubModel();
                        submodel.setTop_image(data.getData().getImage_header());
                        items.add(submodel);
                        items.addAll(data.getData().getList());
                        // setNewData receives the same list object on every refresh.
                        getAdapter().setNewData(items);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Holder for one section row; it keeps its nested grid adapter and its current header load
     * across rebinds.
     */
    public class DiscoverViewHolder extends BaseViewHolder {
        ImageView headerImage;
        RecyclerView recyclerView;
        BaseRecyclerAdapter<DiscoverItemViewHolder, DiscoverModel.DiscoverGoodModel> adapter;
        /**
         * Glide target of this row's latest header load; it stays null until bindHeader runs with
         * an activity present.
         */
        SimpleTarget<Drawable> headerTarget;

        public DiscoverViewHolder(View view) {
            super(view);
            headerImage = view.findViewById(R.id.iv_discover);
            recyclerView = view.findViewById(R.id.rv_discover);
        }

        public void bind(DiscoverModel.SubModel item) {
            // Rows with no bursting list hide the grid entirely.
            recyclerView.setVisibility(null == item.getBursting() ? View.GONE : View.VISIBLE);
            if (item.getBursting() != null) {
                // The adapter, layout manager and divider are set up only the first time this
                // holder shows goods. Later rows reuse them and only swap data, so decorations do
                // not pile up on a recycled grid.
                if (null == adapter) {
                    adapter = new BaseRecyclerAdapter(item.getBursting()) {
                        @Override
                        protected int getLayoutResId(int viewType) {
                            return R.layout.list_item_discover_good;
                        }

                        @Override
                        protected DiscoverItemViewHolder createViewHolder(View view, int viewType) {
                            return new DiscoverItemViewHolder(view);
                        }

                        @Override
                        protected void convert(RecyclerView.ViewHolder holder, Object item, int position) {
                            bindGood((DiscoverItemViewHolder) holder, (DiscoverModel.DiscoverGoodModel) item, position);
                        }

                        protected void bindGood(DiscoverItemViewHolder holder,
                                                DiscoverModel.DiscoverGoodModel item, int position) {
                            // Images are resized to itemWidth, half the screen width, to match one
                            // grid column.
                            ImageLoader.loadResized(holder.goodsImage,
                                    item.getGoods_image(),
                                    DiscoverFragment.this.itemWidth);
                            holder.nameView.setText(item.getGoods_name());
                            holder.introView.setText(item.getGoods_jingle());
                            holder.priceView.setText(item.getGoods_price());
                        }
                    };

                    // Two columns, matching the half-width itemWidth.
                    GridLayoutManager layoutManager = new GridLayoutManager(DiscoverFragment.this.getActivity(), 2);
                    layoutManager.setMeasurementCacheEnabled(true);
                    recyclerView.setLayoutManager(layoutManager);

                    int space = DiscoverFragment.this.getResources().getDimensionPixelSize(R.dimen.mid);
                    // One square drawable of R.dimen.mid pixels serves as both the horizontal and
                    // the vertical divider, so the gap between cells is the same both ways.
                    GradientDrawable divider = new GradientDrawable();
                    divider.setSize(space, space);
                    GridDividerDecoration dividerDecoration = new GridDividerDecoration(DiscoverFragment.this.getActivity(), GridLayoutManager.VERTICAL);
                    dividerDecoration.setHorizontalDivider(divider);
                    dividerDecoration.setVerticalDivider(divider);
                    recyclerView.addItemDecoration(dividerDecoration);

                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            // The good is read from the adapter at click time, so after setNewData
                            // a tap opens the good now shown at that position, not the one from
                            // the first bind.
                            GoodDetailActivity.start(DiscoverFragment.this.getActivity(), DiscoverViewHolder.this.adapter.getItem(pos).getId());
                        }
                    });
                } else
                    adapter.setNewData(item.getBursting());
            }
        }
    }

    /**
     * Holder whose whole item view is the image; the cast throws if the item view is not an
     * ImageView.
     */
    public class DiscoverImgViewHolder extends BaseViewHolder {
        ImageView imageView;

        public DiscoverImgViewHolder(View view) {
            super(view);
            imageView = (ImageView) view;
        }
    }

    /**
     * Holder for one goods cell of the nested grid; bindGood fills its four views.
     */
    public class DiscoverItemViewHolder extends BaseViewHolder {
        TextView nameView;
        ImageView goodsImage;
        TextView introView;
        TextView priceView;

        public DiscoverItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            goodsImage = view.findViewById(R.id.iv_goods);
            introView = view.findViewById(R.id.tv_intro);
            priceView = view.findViewById(R.id.tv_dis_price);
        }
    }
}
