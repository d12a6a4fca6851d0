/*
 * Checkout screen that turns the cart items from the data extra into an order. It lists the items
 * and loads a default delivery address while none is set. It keeps the shown final cost up to date
 * as coupon, red bag, invoice and address choices arrive through EventBus handlers from the
 * screens it opens. Submitting builds an OrderRequestModel from the address, the recomputed cost
 * and one line per cart item, then on success posts OrderSubmittedEvent and opens PayActivity with
 * the cost and the returned order number.
 */
package com.draberia.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draberia.DrabeRiaApp;
import com.draberia.address.ChooseAddressActivity;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.coupon.ChooseMyCouponActivity;
import com.draberia.event.AddressEvent;
import com.draberia.event.CouponEvent;
import com.draberia.event.InvoiceSelectedEvent;
import com.draberia.event.OrderSubmittedEvent;
import com.draberia.event.RedBagEvent;
import com.draberia.model.AddressModel;
import com.draberia.model.BasicModel;
import com.draberia.model.CarModel;
import com.draberia.model.CouponModel;
import com.draberia.model.OrderRequestModel;
import com.draberia.model.ReceivedRedBagModel;
import com.draberia.receipt.ChooseReceiptFragment;
import com.draberia.util.ImageLoader;
import com.draberia.util.NumberUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {


    RecyclerView goodsRecycler;


    public AddressModel address;
    //你购买哪些商品
    ArrayList<CarModel> cars;
    private String invoiceTitle;
    /**
     * Starts empty and is replaced by the id from InvoiceSelectedEvent; submit sends 0 only when
     * it is null.
     */
    private String invoiceId="";

    /**
     * The coupon and red bag stay null until their events arrive, and while null they take nothing
     * off in updateRealCost and are sent as id 0 on submit.
     */
    private CouponModel coupon;
    private ReceivedRedBagModel redBag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        goodsRecycler = (RecyclerView) findViewById(R.id.rv_submit_order);
        // The cart items arrive as a parcelable list under the data extra; if it is absent,
        // showGoodsList draws nothing and the totals are never filled in.
        cars = getIntent().getParcelableArrayListExtra("data");
        setClickListenerById(R.id.btn_choose_receipt, this);
        setClickListenerById(R.id.btn_choose_discount, this);
        setClickListenerById(R.id.btn_submit_order, this);
        setClickListenerById(R.id.btn_new_address, this);
        setClickListenerById(R.id.ctl1, this);
        setClickListenerById(R.id.btn_choose_redbag, this);
        showGoodsList();
    }


    private void showGoodsList() {
        if (cars == null) return;
        goodsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The untyped BaseQuickAdapter hands each item over as Object, so convert casts it to
        // CarModel and delegates to bindGoods.
        goodsRecycler.setAdapter(new BaseQuickAdapter(R.layout.include_list_item_order_goods, cars) {
            protected void bindGoods(final BaseViewHolder helper, CarModel item) {
                ImageLoader.loadWithPlaceholder(((ImageView) helper.itemView.findViewById(R.id.iv_goods)), item.getGoods_image(), R.drawable.ic_def);
                helper.setText(R.id.tv_title, item.getGoods_name());
                helper.setText(R.id.tv_total_cost, item.getGoods_price() + "");
                helper.setText(R.id.tv_count, item.getGoods_num() + "");
            }
            @Override
            protected void convert(BaseViewHolder baseViewHolder, Object o) {
                bindGoods(baseViewHolder,(CarModel) o);
            }
        });

        // The goods total excludes shipping and discounts; updateRealCost then fills in the
        // shipping fee and the final cost.
        setTextById(R.id.tv_total_price, getGoodsTotal() + "");

        updateRealCost();
    }

    @Subscribe
    public void onEvent(AddressEvent event) {
        address = event.getAddress();
        showAddress(address);
    }

    @Subscribe
    public void onEvent(final CouponEvent couponEvent){
        // A CouponEvent without a coupon is ignored, so the previous choice and its discount
        // remain.
        if(couponEvent.getCoupon()!=null){
            coupon = couponEvent.getCoupon();
            setTextById(R.id.tv_coupon,couponEvent.getCoupon().getYou_jia()+"");
            updateRealCost();
        }
    }

    @Subscribe
    public void onEvent(InvoiceSelectedEvent invoiceEvent) {
        invoiceId = invoiceEvent.getInvoiceId();
        // A null or empty title is shown as an empty string.
        invoiceTitle = TextUtils.isEmpty(invoiceEvent.getInvoiceTitle()) ? "" : invoiceEvent.getInvoiceTitle();
        setTextById(R.id.tv_invoice, invoiceTitle);
    }

    @Subscribe
    public void onEvent(RedBagEvent event){
        redBag = event.getRedBag();
        // Each RedBagEvent replaces the earlier red bag, so only one red bag discount applies at a
        // time.
        setTextById(R.id.tv_redbag,String.valueOf(event.getRedBag().getYou_jia()));
        updateRealCost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume until an address is set, either by this load or by an
        // AddressEvent, so coming back from another screen retries the lookup.
        if (address == null) {
            loadDefaultAddress();
        }
    }


    private void showAddress(AddressModel model) {
        findViewById(R.id.btn_new_address).setVisibility(View.GONE);
        setTextById(R.id.tv_receiver, "" + model.getUser_name());
        setTextById(R.id.tv_user_phone, model.getUser_phone());
        setTextById(R.id.tv_address, model.getTotal_address());
    }

    /**
     * 查询默认地址
     */
    private void loadDefaultAddress() {
        // Fetches the user's addresses and picks the first one marked default, otherwise the first
        // in the list; when the list is null or empty, the map yields a blank model instead.
        createApiService().getAddresses(DrabeRiaApp.getInstance().getUserIdOrLogin())
                .map(new Function<BasicModel<List<AddressModel>>, AddressModel>() {
                    @Override
                    public AddressModel apply(BasicModel<List<AddressModel>> model) throws Exception {
                        List<AddressModel> datas = model.getData();
                        if (datas != null) {
                            if (datas.size() != 0) {
                                for (AddressModel addressModel : datas) {
                                    if (addressModel.isDefault()) {
                                        return addressModel;
                                    }
                                }
                            }
                            // RxJava 2 cannot emit null: a blank model stands for "no address"
                            return datas.isEmpty() ? new Gson().fromJson("{}", AddressModel.class) : datas.get(0);
                        }
                        return new Gson().fromJson("{}", AddressModel.class);
                    }
                })
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<AddressModel>(this) {

                    @Override
                    protected void onSuccess(AddressModel address) {
                        // The chained assignment sets both the field and the local parameter; a
                        // blank model has a null address_id and so becomes null, which opens a
                        // dialog offering to add an address.
                        SubmitOrderActivity.this.address = address = address.getAddress_id() == null ? null : address;
                        if (address == null) {
                            new AlertDialog.Builder(SubmitOrderActivity.this)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("添加收货地址", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChooseAddressActivity.start(SubmitOrderActivity.this, true);
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            showAddress(SubmitOrderActivity.this.address);
                        }
                    }
                });
    }


    /**
     * Adds price times quantity for each cart item through NumberUtils; it iterates cars, so it
     * needs the data extra to have been set.
     */
    private double getGoodsTotal() {
        double sum = 0;
        for (CarModel goodInfo : cars) {
            sum = NumberUtils.add2(
                    sum,
                    NumberUtils.multiply2(
                            goodInfo.getGoods_price(),
                            goodInfo.getGoods_num()
                    )
            );
        }
        return sum;
    }

    /**
     * Final cost is goods total plus shipping, minus the coupon, minus the red bag, and the 0.10
     * floor applies only inside the red bag branch. With goods 50 and shipping 10, a 20 coupon
     * gives 40, and a 45 red bag then gives -5, which becomes 0.10. The method updates the shown
     * shipping and final cost and also returns the total, which submit uses for order_amount and
     * for the price extra.
     */
    private double updateRealCost() {
        double express = getExpressFee();
        //运费计算
        setTextById(R.id.tv_express_fee, "" + express);

        double total = getGoodsTotal() + express;

        //计算总价
        if(coupon!=null){
            total = total - coupon.getYou_jia();
        }

        if(redBag!=null){
            total = total - redBag.getYou_jia();
            if(total<0){
                total = 0.10;
            }
        }
        setTextById(R.id.tv_real_cost, "" + String.valueOf(total));

        return total;
    }


    /**
     * 计算运费
     */
    private double getExpressFee() {
        // Accumulates shipping_fee times goods_num per item in a float; for example, items with
        // fee 5 × 3 and 2 × 1 give 17.
        float fee = 0;
        for (CarModel goodInfo : cars) {
            fee += (goodInfo.getShipping_fee() * goodInfo.getGoods_num());
        }
        return fee;
    }



    private List<OrderRequestModel.RequestInfoModel> buildRequestInfos() {
        List<OrderRequestModel.RequestInfoModel> list = new ArrayList<>();
        for (int i = 0; i < cars.size(); i++) {
            OrderRequestModel.RequestInfoModel bean = new OrderRequestModel.RequestInfoModel();
            CarModel goodInfo = cars.get(i);
            bean.setGid(goodInfo.getGid());
            bean.setGoods_amount(goodInfo.getGoods_price() + "");
            bean.setGoods_name(goodInfo.getGoods_name());
            bean.setGoods_num(goodInfo.getGoods_num() + "");
            bean.setVid(goodInfo.getVid());
            bean.setShipping_fee(goodInfo.getShipping_fee() + "");
            // Every line gets the whole order's shipping total as shipping_amount, recomputed by
            // getExpressFee on each pass rather than this item's share.
            bean.setShipping_amount(getExpressFee() + "");
            list.add(bean);
        }
        return list;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_receipt:
                replaceContentFragment(ChooseReceiptFragment.class);
                break;
            case R.id.btn_choose_discount:
                Intent intentCoupon = new Intent(this,ChooseMyCouponActivity.class);
                // The coupon chooser receives type 1 and, as its price, the goods total without
                // shipping.
                intentCoupon.putExtra("type","1");
                intentCoupon.putExtra("price",getGoodsTotal());
                startActivity(intentCoupon);
                break;
            case R.id.btn_choose_redbag:
                openActivity(ChooseRedBagActivity.class);
                break;
            case R.id.btn_new_address:
            // Both the add button and the address row open the address chooser, and its choice
            // comes back through the AddressEvent handler.
            case R.id.ctl1:
                ChooseAddressActivity.start(this, true);
                break;
            case R.id.btn_submit_order:
                // Submitting needs an address; without one, a toast is shown and nothing is sent.
                if (this.address == null) {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderRequestModel requestModel = new OrderRequestModel();
                requestModel.setAddress_id(address.getTotal_address());
                requestModel.setBuyer_id(address.getUser_id());
                requestModel.setBuyer_name(address.getUser_name());
                // updateRealCost recomputes the cost from the current coupon and red bag, and
                // refreshes the labels as it does so.
                requestModel.setOrder_amount(updateRealCost() + "");
                requestModel.setUser_words(getTextById(R.id.et_rewords));
                // A missing invoice, coupon or red bag is sent as the string 0.
                requestModel.setInvoice_id(invoiceId == null ? "0" : invoiceId);
                requestModel.setPayment_code("");
                requestModel.setUser_phone(DrabeRiaApp.getInstance().getCurrentUser().getUser_phone());
                requestModel.setInfo(buildRequestInfos());
                requestModel.setCoupon_id(coupon == null ? "0" : coupon.getId());
                requestModel.setRed_id(redBag == null ? "0" : redBag.getId());

                Log.d("SubmitOrderActivity", requestModel.toString());

                createApiService().submitOrder(requestModel)
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<BasicModel<String>>(this) {
                            @Override
                            protected void onSuccess(BasicModel<String> model) {
                                // After this event is posted, PayActivity opens with the final
                                // cost and the order number from the reply's data, and this screen
                                // finishes so that going back does not return to it.
                                EventBus.getDefault().post(new OrderSubmittedEvent());
                                Toast.makeText(SubmitOrderActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SubmitOrderActivity.this, PayActivity.class);
                                intent.putExtra("price", updateRealCost() + "");
                                intent.putExtra("order_sn",model.getData());
                                startActivity(intent);
                                finish();
                            }
                        });
        }
    }


}
