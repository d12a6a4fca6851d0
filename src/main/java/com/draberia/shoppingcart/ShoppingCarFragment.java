/*
 * Shows the user's shopping cart and keeps two selections over it. In normal mode, tapped rows
 * collect CarModel objects in selectedCars, whose count-times-price sum is shown as the total and
 * sent to checkout. In edit mode, taps collect gids in selectedIds for deletion. onRefresh loads
 * the cart into the adapter, then refreshSelection reconciles both selections with the new list on
 * a background thread, locking the fragment as the synchronized main-thread methods do. The title
 * bar toggles the mode, swapping constraint sets and the bottom button's action between checkout
 * and delete.
 */
package com.draberia.shoppingcart;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.base.BaseListFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.OrderSubmittedEvent;
import com.draberia.event.CartRefreshEvent;
import com.draberia.model.BasicModel;
import com.draberia.model.CarModel;
import com.draberia.order.SubmitOrderActivity;
import com.draberia.util.DividerItemDecoration;
import com.draberia.util.ImageLoader;
import com.draberia.view.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * These views are looked up in onViewCreated and stay null until then, so methods that use
     * them must run after it.
     */
    ConstraintLayout constraintRoot;
    TitleBar titleBar;
    Group editGroup;
    View favButton;

    /**
     * Both sets are cloned from the same layout in onViewCreated; the edit set also hides the
     * group, and toggleEditMode applies one or the other.
     */
    ConstraintSet normalConstraints;
    ConstraintSet editConstraints;
    /**
     * Chooses which selection taps, binding, select-all and the bottom button work on: selectedIds
     * when true, selectedCars when false.
     */
    boolean editMode = false;
    /**
     * 当前可以选中购物车数据
     */
    private List<String> selectedIds = new ArrayList<>();
    //选中的购物车数据
    private ArrayList<CarModel> selectedCars = new ArrayList<>();

    /**
     * 通过gid寻找carModel
     */
    private int indexOfGid(String gid, List<CarModel> models) {
        String id;
        final int count = models.size();
        // Linear scan that returns the first match or -1; gid must be non-null because equals is
        // called on it.
        for (int i = 0; i < count; i++) {
            id = models.get(i).getGid();
            if (gid.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 刷新选中的数据， 购物车的数据改变时，选中的时候或数据库中的值该变了
     */
    private void refreshSelection(final List<CarModel> models) {
        // Runs the reconciliation off the main thread; onPostExecute, back on the main thread,
        // then refreshes the total and the rows.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The taps and binds on the main thread use the same lists meanwhile
                synchronized (ShoppingCarFragment.this) {
                    CarModel model;
                    // Each selected gid stays only if a CarModel built from it is contained in the
                    // new list; with a null list all ids are kept.
                    Iterator<String> iterator = selectedIds.iterator();
                    while (iterator.hasNext()) {
                        model = new CarModel(iterator.next());
                        if (models != null && !models.contains(model)) {
                            iterator.remove();
                        }
                    }
                    // Kept cars are swapped for the matching instance from the new list, found by
                    // gid, so later totals use the fresh count and price; with a null list every
                    // car is dropped. Example: with A and B selected and a new list holding only
                    // A, selectedCars ends as the new A.
                    Iterator<CarModel> iteratorModels = selectedCars.iterator();
                    List<CarModel> tempList = new ArrayList<>();
                    int index;
                    while (iteratorModels.hasNext()) {
                        model = iteratorModels.next();
                        if (models != null && models.contains(model)) {
                            index = indexOfGid(model.getGid(), models);
                            if (index >= 0) {
                                tempList.add(models.get(index));
                            }
                        } else {
                            iteratorModels.remove();
                        }
                    }
                    // The replacements are gathered in tempList and copied in at the end, because
                    // adding to selectedCars while iterating it would throw
                    // ConcurrentModificationException.
                    selectedCars.clear();
                    selectedCars.addAll(tempList);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                setTextById(R.id.tv_total_price, String.valueOf(calculateTotalPrice()));
                getAdapter().notifyDataSetChanged();
            }
        }.execute();
    }

    private synchronized void toggleEditMode() {
        // Animates the visibility and constraint changes below.
        TransitionManager.beginDelayedTransition((ViewGroup) getView());
        String buttonText;
        // This runs after editMode is flipped, so the branch sets up the mode just entered.
        // Entering edit mode clears selectedIds and the select-all state so a deletion starts
        // empty. selectedCars is left alone, so the checkout selection survives a round trip.
        if (editMode) {
            titleBar.setRightText("完成");
            editGroup.setVisibility(View.GONE);
            selectedIds.clear();
            findView(R.id.tv_select_all).setSelected(false);

            editConstraints.applyTo(constraintRoot);
            buttonText = "删除";
        } else {
            titleBar.setRightText("编辑");
            normalConstraints.applyTo(constraintRoot);
            editGroup.setVisibility(View.VISIBLE);
            buttonText = "结算";
        }
        setTextById(R.id.btn_go_pay, buttonText);
        // Rebinds all rows so bindCartItem hides or shows the count controls for the new mode.
        getAdapter().notifyDataSetChanged();
    }

    //计算总价格
    private synchronized float calculateTotalPrice() {
        // Sums count times price over selectedCars: 2 at 9.5 plus 1 at 3 gives 22.0, and an empty
        // selection gives 0.
        float total = 0;
        CarModel model;
        final int count = selectedCars.size();
        for (int i = 0; i < count; i++) {
            model = selectedCars.get(i);
            total += model.getGoods_num() * model.getGoods_price();
        }
        return total;
    }

    public void updateGoodsNum(int newNum, CarModel model, CarViewHolder holder) {
        // Sends the new count through addToCart with the row's other fields; the model and the
        // total change only in onSuccess, when the server accepts it.
        createApiService().addToCart(DrabeRiaApp.getInstance().getUserIdOrLogin(), model.getVid(), model.getGid(),
                model.getGoods_name(), model.getGoods_price() + "", String.valueOf(newNum), model.getGoods_image())
                .compose(applyNetworkTransformer()).subscribe(new BaseObserver<BasicModel>(getActivity()) {
            @Override
            protected void onSuccess(BasicModel basicModel) {
                model.setGoods_num(newNum);
                getAdapter().notifyDataSetChanged();
                setTextById(R.id.tv_total_price, String.valueOf(calculateTotalPrice()));
            }
        });
        //更新UI
        holder.numText.setText(String.valueOf(model.getGoods_num()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        constraintRoot = (ConstraintLayout) view.findViewById(R.id.ctl1);
        titleBar = (TitleBar) view.findViewById(R.id.titleBar);
        editGroup = (Group) view.findViewById(R.id.group);
        favButton = view.findViewById(R.id.btn_add_to_fav);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editMode = !editMode;
                toggleEditMode();
            }
        });

        // constraints for normal mode and for edit mode, where the group is hidden
        normalConstraints = new ConstraintSet();
        normalConstraints.clone(constraintRoot);

        editConstraints = new ConstraintSet();
        editConstraints.clone(constraintRoot);
        editConstraints.setVisibility(R.id.group, View.GONE);

        //set listener
        view.findViewById(R.id.btn_go_pay).setOnClickListener(this);
        // A tap toggles the row in the current mode's selection. When the selection size equals
        // the item count, select-all is marked; for example, the third tap in a three-item cart
        // marks it. Locking the fragment keeps refreshSelection from rewriting the lists
        // mid-toggle.
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                synchronized (ShoppingCarFragment.this) {
                    CarModel model = (CarModel) getAdapter().getItem(position);
                    boolean allSelected = false;
                    if (editMode) {
                        if (selectedIds.contains(model.getGid())) {
                            selectedIds.remove(model.getGid());
                        } else {
                            selectedIds.add(model.getGid());
                        }
                        if (selectedIds.size() == adapter.getItemCount()) {
                            allSelected = true;
                        }
                    } else {
                        if (selectedCars.contains(model)) {
                            selectedCars.remove(model);
                        } else {
                            selectedCars.add(model);
                        }

                        if (selectedCars.size() == adapter.getItemCount()) {
                            allSelected = true;
                        }
                    }
                    findView(R.id.tv_select_all).setSelected(allSelected);
                    setTextById(R.id.tv_total_price, String.valueOf(calculateTotalPrice()));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        findView(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's own selected state first, then applies that state to every row.
                v.setSelected(!v.isSelected());
                selectAll(v.isSelected());
            }
        });

        // The group starts visible because editMode starts false.
        editGroup.setVisibility(View.VISIBLE);
        getRefreshLayout().setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts rely on createViewHolder returning CarViewHolder and on the adapter data being
        // the CarModel list from getCart.
        bindCartItem((CarViewHolder) helper, (CarModel) item);
    }


    /**
     * Listeners are set anew on each bind so they capture the model now shown in this recycled
     * holder.
     */
    protected synchronized void bindCartItem(final CarViewHolder holder, final CarModel model) {
        holder.numEditLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
        holder.itemView.setSelected(editMode ? selectedIds.contains(model.getGid()) : selectedCars.contains(model));
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button never takes a count below 1: at 1 the tap is ignored, and at 3
                // it requests 2.
                if (model.getGoods_num() <= 1) {
                    return;
                }
                int newNum = model.getGoods_num() - 1;
                updateGoodsNum(newNum, model, holder);
            }
        });
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int newNum = model.getGoods_num() + 1;
                updateGoodsNum(newNum, model, holder);
            }
        });
        ImageLoader.loadWithPlaceholder(holder.goodsImage, model.getGoods_image(), R.drawable.ic_def);
        holder.goodsName.setText(model.getGoods_name());
        holder.numText.setText(String.valueOf(model.getGoods_num()));
        holder.priceText.setText(model.getGoods_price() + "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, so the list reflects the server after
        // being hidden.
        if (isAdded() && !hidden) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Without a login no request is made, but the spinner still has to be stopped.
        if (!DrabeRiaApp.getInstance().isLoggedIn()) {
            stopRefresh();
            return;
        }
        createApiService()
                .getCart(DrabeRiaApp.getInstance().getUserIdOrLogin())
                .compose(applyBasicTransformer())
                .subscribe(new BaseObserver<BasicModel<List<CarModel>>>() {
                    @Override
                    protected void onSuccess(BasicModel<List<CarModel>> basicModel) {
                        stopRefresh();
                        // Selection is reconciled only after the adapter has the new data, since
                        // refreshSelection's onPostExecute rebinds the rows.
                        getAdapter().setNewData(basicModel.getData());
                        //刷新选中数据
                        refreshSelection(basicModel.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the spinner on failure too; the adapter and selections keep their
                        // old content.
                        stopRefresh();
                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_shopping_cart;
    }


    @Override
    protected int getRecyclerLayoutId() {
        return R.layout.fragmnet_shopping_cart;
    }

    public CarViewHolder newCarViewHolder(View itemView) {
        return new CarViewHolder(itemView);
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return newCarViewHolder(itemView);
    }

    /**
     * Holds the row views that bindCartItem fills, looked up once per holder.
     */
    public static class CarViewHolder extends BaseViewHolder {
        ImageView goodsImage;//商品图片
        TextView goodsName;//商品名字
        TextView priceText;//价格
        TextView numText;//商品数量
        View minusButton;//减
        View plusButton;//加
        View checkButton;//选中
        View numEditLayout;//根据edit不同，更改UI效果

        public CarViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods);
            goodsName = (TextView) itemView.findViewById(R.id.tv_good_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            minusButton = itemView.findViewById(R.id.tv_minus);
            plusButton = itemView.findViewById(R.id.tv_plus);
            checkButton = itemView.findViewById(R.id.btn_check);
            numEditLayout = itemView.findViewById(R.id.ll_num_edit);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getResources().getDimensionPixelOffset(R.dimen.mid));
    }

    /**
     * In edit mode, fills selectedIds with every row's gid or leaves it empty. In normal mode,
     * copies all adapter items into selectedCars and shows their total, or shows 0 when
     * deselecting.
     */
    public synchronized void selectAll(boolean selected) {
        if (editMode) {
            selectedIds.clear();
            if (selected) {
                CarModel carModel;
                for (int i = 0; i < getAdapter().getItemCount(); i++) {
                    carModel = (CarModel) getAdapter().getItem(i);
                    selectedIds.add(carModel.getGid());
                }
            }
        } else {
            selectedCars.clear();
            String price = "0";
            if (selected) {
                selectedCars.addAll(getAdapter().getData());
                price = String.valueOf(calculateTotalPrice());
            }
            setTextById(R.id.tv_total_price, price);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public synchronized void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_go_pay:
                if (editMode) {
                    if (selectedIds.size() == 0) {
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Sends the selected gids as one comma list: [a, b] from toString becomes a,b.
                    // On success the cart leaves edit mode and reloads.
                    createApiService()
                            .removeFromCart(selectedIds.toString().replace("[", "").replace("]", "").replace(" ", ""), DrabeRiaApp.getInstance().getUserIdOrLogin())
                            .compose(applyNetworkTransformer())
                            .subscribe(new BaseObserver<BasicModel>(getActivity()) {
                                @Override
                                protected void onSuccess(BasicModel basicModel) {
                                    Toast.makeText(ShoppingCarFragment.this.getActivity(), basicModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    // editMode is set, not flipped, before toggleEditMode, which
                                    // reads it to pick the normal layout.
                                    editMode = false;
                                    toggleEditMode();
                                    onRefresh();
                                }
                            });

                } else {
                    if (selectedCars.isEmpty()) {
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                    // The checkout list goes to SubmitOrderActivity under the data key; CarModel
                    // must be Parcelable for this call to compile.
                    intent.putParcelableArrayListExtra("data", selectedCars);
                    startActivity(intent);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(OrderSubmittedEvent event) {
        // The event handlers reload the cart only while the fragment is attached, since onRefresh
        // touches the adapter and views.
        if (isAdded()) {
            onRefresh();
        }
    }

    @Subscribe
    public void onEvent(CartRefreshEvent event) {
        if (isAdded()) {
            onRefresh();
        }
    }
}
