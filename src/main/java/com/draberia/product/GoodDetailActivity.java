/*
 * Shows one product: onCreate sizes the banner from the screen width, then requests the good named
 * by the "gid" extra. The success callback fills the banner, text rows, HTML description and
 * favourite button from the first model returned. That model, kept in goodDetail, is then read by
 * each action: add to cart, favourite toggle, share and the buy-now popup. The popup adds the
 * chosen quantity to the cart, reloads the cart and hands this good's cart entry to
 * SubmitOrderActivity. The banner height starts at the default ratio and is animated to each
 * loaded image's own ratio.
 */
package com.draberia.product;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draberia.DrabeRiaApp;
import com.draberia.ShareFragment;
import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.base.BaseObserver;
import com.draberia.event.EmptyEventM;
import com.draberia.model.BasicModel;
import com.draberia.model.CarModel;
import com.draberia.model.GoodDetailModel;
import com.draberia.order.SubmitOrderActivity;
import com.draberia.util.AppUtils;
import com.draberia.util.ImageLoader;
import com.youth.banner.Banner;

import io.reactivex.ObservableSource;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Product detail screen for the good whose id arrives in the "gid" extra. goodDetail is only
 * assigned in loadGoodDetail's success callback; the click handlers that read it do nothing before.
 */
public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the "gid" extra and sent as the id to getGoodDetail.
     */
    String goodId;
    GoodDetailModel goodDetail;
    private Banner banner;
    PopupWindow buyNowPopup;
    /**
     * Wrapped around the description HTML. The viewport meta pins the page to device width and the
     * style stretches every img to full width, centred.
     */
    private String htmlHead = "<!DOCTYPE html><html><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"><head><title></title></head><style>img { width: 100%;display: block;margin: 0 auto;}</style><body>\n";
    private String htmlTail = "</body></html>\n";
    // Default banner height relative to its width
    private float imageRatio = 1.02f;

    /**
     * Sends the user id only when signed in, otherwise null; every view filled from the result is
     * set inside onSuccess, so nothing shows product data before the response arrives.
     */
    private void loadGoodDetail() {
        createApiService()
                .getGoodDetail(goodId, DrabeRiaApp.getInstance().isLoggedIn() ? DrabeRiaApp.getInstance().getUserIdOrLogin() : null)
                .compose(applyNetworkTransformer())
                .subscribe(new BaseObserver<BasicModel<List<GoodDetailModel>>>(this) {
                    @Override
                    protected void onSuccess(BasicModel<List<GoodDetailModel>> response) {
                        // Only the first element of the returned list is used, and from here on
                        // the click handlers can act on it.
                        goodDetail = response.getData().get(0);
                        banner.setImages(goodDetail.getGoods_imgss());
                        banner.setImageLoader(new com.youth.banner.loader.ImageLoaderInterface() {
                            @Override
                            public void displayImage(Context context, Object path, final View imageView) {
                                ((ImageView)imageView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Glide loads each banner image into a custom target instead of
                                // straight into the view, so the drawable's size can be read
                                // before it is shown.
                                Glide.with(context).load(path).into(new SimpleTarget<Drawable>() {
                                    boolean firstLoad = true;

                                    @Override
                                    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                        if (drawable instanceof BitmapDrawable) {
                                            ((ImageView) imageView).setImageDrawable(drawable);
                                            float ratio = (float)drawable.getIntrinsicHeight() / (float)drawable.getIntrinsicWidth();
                                            // Resize the banner to the loaded image's aspect ratio
                                            if (ratio != imageRatio) {
                                                // Only bitmap drawables whose ratio differs from the
                                                // default trigger this, and imageRatio itself is not
                                                // updated here.
                                                setBannerHeight((int) (ratio * banner.getWidth()), true);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public View createImageView(Context context) {
                                return null;
                            }
                        });
                        banner.setBannerStyle(1);
                        banner.start();

                        setTextById(R.id.tv_good_name, goodDetail.getGoods_name());
                        // The price is prefixed with a currency sign; the sales count below is
                        // wrapped in fixed prefix and suffix labels.
                        setTextById(R.id.tv_price, "￥" + goodDetail.getGoods_price());
                        setTextById(R.id.tv_intro, goodDetail.getGoods_jingle());
                        setTextById(R.id.tv_sale_count, "月销量" + goodDetail.getGoods_salenum() + "笔");
                        setTextById(R.id.tv_good_address, goodDetail.getPlace());
                        // A freight value of exactly "0" shows a fixed label; any other value
                        // shows the amount after a prefix.
                        setTextById(R.id.tv_fireght, "0".equals(goodDetail.getGoods_freight()) ? "免运费" : "运费:￥" + goodDetail.getGoods_freight());

                        WebView detailWebView = findViewById(R.id.tv_good_detail);
                        // With an empty description nothing is loaded, but the WebView settings
                        // below are still applied.
                        if (!TextUtils.isEmpty(goodDetail.getEditorValue())) {
                            // Html.fromHtml(...).toString() turns the stored text into a plain
                            // string before it is wrapped in htmlHead and htmlTail; no base URL is
                            // given.
                            detailWebView.loadDataWithBaseURL(null, htmlHead + Html.fromHtml(goodDetail.getEditorValue()).toString() + htmlTail, "text/html", "utf-8", null);
                        }
                        detailWebView.setWebChromeClient(new WebChromeClient());
                        detailWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        detailWebView.getSettings().setLoadWithOverviewMode(true);
                        // The favourite button's selected state is what onClick later reads to
                        // choose between removing and adding the collection.
                        findViewById(R.id.btn_add_to_fav).setSelected(goodDetail.getCollect().equals("1"));
                    }
                });
    }

    /**
     * Uses the same "gid" extra that onCreate reads, so callers need only the good's id.
     */
    public static void start(Context context, String gid) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    /**
     * Only reached through buyNow, which checks goodDetail first, because the build step reads it.
     */
    private void showBuyNowPopup() {
        // The popup is built once and reused; the starting quantity, image and price are read from
        // goodDetail only at this first build.
        if (buyNowPopup == null) {
            final View popupView = getLayoutInflater().inflate(R.layout.layout_buy_now_commit, null);
            buyNowPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on the dimmed full-screen background, or on the close button, dismisses the
            // popup.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyNowPopup.dismiss();
                }
            });
            popupView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyNowPopup.dismiss();
                }
            });
            final TextView numView = popupView.findViewById(R.id.tv_num);
            int num = goodDetail.getCar_good_num();
            // A cart count of 0 starts the quantity at 1; a count of 3 starts it at 3.
            numView.setText(String.valueOf(num == 0 ? 1 : num));
            popupView.findViewById(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The TextView holds the current quantity, so each tap parses it back instead
                    // of keeping a separate counter.
                    int num = Integer.parseInt(numView.getText().toString());
                    num++;
                    ((TextView)popupView.findViewById(R.id.tv_num)).setText(String.valueOf(num));
                }
            });
            popupView.findViewById(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(numView.getText().toString());
                    // The quantity never drops below 1 through this button: at 1 the tap is
                    // ignored.
                    if (num == 1) {
                        return;
                    }
                    num--;
                    ((TextView)popupView.findViewById(R.id.tv_num)).setText(String.valueOf(num));
                }
            });
            popupView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three steps in order: add the quantity to the cart, fetch the whole cart,
                    // then find this good's entry so the order screen gets the cart's own record.
                    int num = Integer.parseInt(numView.getText().toString());
                    // Add to cart, then reload the cart and pick this good's entry for the order
                    createApiService()
                            .addToCart(DrabeRiaApp.getInstance().getUserIdOrLogin(), goodDetail.getVid(),
                                    goodDetail.getId(), goodDetail.getGoods_name(), goodDetail.getGoods_price(),
                                    String.valueOf(num), goodDetail.getGoods_image())
                            .flatMap(new io.reactivex.functions.Function<BasicModel, ObservableSource<BasicModel<List<CarModel>>>>() {
                                // The add result is ignored; the getCart call only starts after
                                // the add has emitted.
                                @Override
                                public ObservableSource<BasicModel<List<CarModel>>> apply(BasicModel basicModel) throws Exception {
                                    return createApiService().getCart(DrabeRiaApp.getInstance().getUserIdOrLogin());
                                }
                            })
                            .map(new io.reactivex.functions.Function<BasicModel<List<CarModel>>, CarModel>() {
                                @Override
                                public CarModel apply(BasicModel<List<CarModel>> basicModel) throws Exception {
                                    // Matches by comparing each entry's gid with this good's id
                                    // and takes the first match.
                                    if (basicModel != null && basicModel.getData() != null) {
                                        for (CarModel car: basicModel.getData()) {
                                            if (car.getGid().equals(goodDetail.getId())) {
                                                return car;
                                            }
                                        }
                                    }
                                    return null;
                                }
                            })
                            .compose(applyNetworkTransformer())
                            .subscribe(new BaseObserver<CarModel>(GoodDetailActivity.this) {
                                @Override
                                protected void onSuccess(CarModel response) {
                                    // Only a found cart entry opens the order screen, passed as a
                                    // one-element list under "data".
                                    if (response != null) {
                                        Intent intent = new Intent(GoodDetailActivity.this, SubmitOrderActivity.class);
                                        ArrayList<CarModel> cars = new ArrayList<>();
                                        cars.add(response);
                                        intent.putParcelableArrayListExtra("data", cars);
                                        startActivity(intent);
                                    }
                                }
                            });
                }
            });
            ImageView ivGoods = popupView.findViewById(R.id.iv_goods);
            ImageLoader.loadWithPlaceholder(ivGoods, goodDetail.getGoods_image(), R.drawable.ic_def);
            ((TextView)popupView.findViewById(R.id.tv_price)).setText(goodDetail.getGoods_price());
            buyNowPopup.setOutsideTouchable(false);
            // A non-null background lets PopupWindow handle touches and the back key on older
            // platform versions; outside touches stay disabled.
            buyNowPopup.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shown over the whole decor view, anchored at the bottom, on each call, whether the popup
        // was just built or reused.
        buyNowPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        banner = (Banner) findViewById(R.id.banner_good_detail);
        // Before any data arrives the banner is 1.02 times the screen width, so a 1080 px screen
        // gives (int) 1101.6 = 1101 px.
        setBannerHeight((int) (imageRatio * getResources().getDisplayMetrics().widthPixels), false);

        goodId = getIntent().getStringExtra("gid");
        // Runs after the banner is found and goodId is set, since both are used by the request and
        // its callback.
        loadGoodDetail();

        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_add_car).setOnClickListener(this);
        findViewById(R.id.btn_add_to_fav).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
    }

    /**
     * Animates the layout height from the banner's current height to the target; with animate
     * false the duration is 0, so the change is applied in one step.
     */
    protected void setBannerHeight(int height, boolean animate) {
        ValueAnimator animator = ValueAnimator.ofInt(banner.getHeight(), height);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int)animation.getAnimatedValue();
                banner.setLayoutParams(layoutParams);
            }
        });
        // 300 ms for image-driven resizes, used by the Glide callback.
        animator.setDuration(animate ? 300 : 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void buyNow(View view) {
        if (goodDetail != null) showBuyNowPopup(); // nothing to buy before the detail arrives
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_cart:
                // Closes this screen and posts an EmptyEventM for any other subscriber to act on.
                finish();
                EventBus.getDefault().post(new EmptyEventM());
                break;
            case R.id.btn_add_car:
                if (goodDetail == null) break; // the detail has not arrived yet
                // Requests one more than the locally known cart count, so a count of 2 sends "3";
                // on success the local count is raised to match.
                createApiService()
                        .addToCart(DrabeRiaApp.getInstance().getUserIdOrLogin(), goodDetail.getVid(),
                                goodDetail.getId(), goodDetail.getGoods_name(), goodDetail.getGoods_price(),
                                String.valueOf(goodDetail.getCar_good_num() + 1), goodDetail.getGoods_image())
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<BasicModel>(this) {
                            @Override
                            protected void onSuccess(BasicModel response) {
                                Toast.makeText(GoodDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                goodDetail.setCar_good_num(goodDetail.getCar_good_num() + 1);
                            }
                        });
                break;
            case R.id.btn_add_to_fav:
                if (goodDetail == null) break; // the detail has not arrived yet
                if (!DrabeRiaApp.getInstance().hasUserIdOrLogin()) break; // signed out: the login screen opens instead
                // The selected state flips only in onSuccess, so a failed request leaves the
                // button as it was.
                if (view.isSelected()) {
                    createApiService()
                            .removeCollection(goodDetail.getId(), DrabeRiaApp.getInstance().getUserIdOrLogin())
                            .compose(applyNetworkTransformer())
                            .subscribe(new BaseObserver<BasicModel>(this) {
                                @Override
                                protected void onSuccess(BasicModel response) {
                                    Toast.makeText(GoodDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                    view.setSelected(false);
                                }
                            });
                } else {
                    createApiService()
                            .addCollection(DrabeRiaApp.getInstance().getUserIdOrLogin(),
                                    DrabeRiaApp.getInstance().getCurrentUser().getUser_name(),
                                    goodDetail.getGoods_name(), goodDetail.getGoods_image(), goodDetail.getId(),
                                    goodDetail.getGoods_price(), "")
                            .compose(applyNetworkTransformer())
                            .subscribe(new BaseObserver<BasicModel>() {
                                @Override
                                protected void onSuccess(BasicModel response) {
                                    Toast.makeText(GoodDetailActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                                    view.setSelected(true);
                                }
                            });
                }
                break;
            case R.id.iv_right: {
                if (goodDetail == null) break; // the detail has not arrived yet
                Bundle bundle = new Bundle();
                // The share fragment receives the good's main image URL under "url".
                bundle.putString("url", goodDetail.getGoods_image());
                replaceContentFragment(ShareFragment.class, bundle);
                break;
            }
            case R.id.btn_call: {
                // Asks for CALL_PHONE through RxPermissions and dials the number in tv_phone once
                // the request emits its result.
                new com.tbruyelle.rxpermissions2.RxPermissions(this)
                        .request(new String[]{Manifest.permission.CALL_PHONE})
                        .subscribe(new BaseObserver<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) {
                                AppUtils.dialNumber(GoodDetailActivity.this, getTextById(R.id.tv_phone));
                            }
                        });
                break;
            }
        }
    }
}
