/*
 * Pays one order by Alipay or WeChat, using the amount and order number from the price and
 * order_sn extras of the host activity's intent. The Alipay button fetches an order string and
 * runs the SDK payment on a new thread. If the SDK reply parses, it reports the transfer to the
 * API and, on success, finishes the activity and posts PayFinishedEvent. The WeChat button fetches
 * a WeChat order and hands it to WXEntryActivity. The PayFinishedEvent handler finishes the host
 * activity whenever such an event arrives.
 */
package com.draberia.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.draberia.DrabeRiaApp;
import com.draberia.apk.R;
import com.draberia.apk.wxapi.WXEntryActivity;
import com.draberia.base.BaseFragment;
import com.draberia.base.BaseObserver;
import com.draberia.event.PayFinishedEvent;
import com.draberia.model.AliPlayResultModel;
import com.draberia.model.BasicModel;
import com.draberia.model.WxOrderModel;
import com.draberia.util.PaymentApi;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayFragment extends BaseFragment  {

   private String payAmount;
    private String orderSn;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payAmount = getActivity().getIntent().getStringExtra("price");
        setTextById(R.id.tv_pay_money,getString(R.string.price,new Object[]{payAmount}));

        orderSn = getActivity().getIntent().getStringExtra("order_sn");

        findView(R.id.btn_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the payAmount and orderSn read from the intent above, so a missing extra
                // is passed on as null.
                PaymentApi.requestAlipayOrder(payAmount,orderSn)
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            protected void onSuccess(final String payInfo) {
                                Runnable alipayRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // PayTask.payV2 blocks until the Alipay flow ends, so it
                                        // runs on the thread started below rather than on the main
                                        // thread.
                                        PayTask payTask = new PayTask(PayFragment.this.getActivity());
                                        Map<String, String> result = payTask.payV2(payInfo, true);
                                        try {
                                            Gson gson = new Gson();
                                            // The SDK result map holds the JSON reply under the
                                            // result key. A parse failure, or a reply without the
                                            // nested response object read on the next line, throws
                                            // into the catch below, and then no transfer is
                                            // submitted.
                                            AliPlayResultModel model = gson.fromJson(result.get("result"), AliPlayResultModel.class);

                                            model.getAlipay_trade_app_pay_response().getOut_trade_no();

                                            // The payment is reported to the API only after the
                                            // SDK reply parses, using the same amount, the user id
                                            // and the order number.
                                            createApiService().submitTransfer(payAmount,DrabeRiaApp.getInstance().getUserIdOrLogin(),orderSn)
                                                    .compose(applyNetworkTransformer())
                                                    .subscribe(new BaseObserver<BasicModel>() {
                                                        @Override
                                                        protected void onSuccess(BasicModel model) {
                                                            Toast.makeText(PayFragment.this.getActivity(), model.getMessage(), Toast.LENGTH_SHORT).show();
                                                            // Finishing and then posting PayFinishedEvent lets
                                                            // any open order list rerun its query through its
                                                            // own handler.
                                                            PayFragment.this.getActivity().finish();
                                                            EventBus.getDefault().post(new PayFinishedEvent());
                                                        }
                                                    });

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };

                                new Thread(alipayRunnable).start();
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // When the order string cannot be fetched, the base observer
                                // handles the error first and then its message is shown as a
                                // toast.
                                Toast.makeText(PayFragment.this.getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });


        findView(R.id.btn_wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentApi.requestWxOrder(payAmount,orderSn)
                        .compose(applyNetworkTransformer())
                        .subscribe(new BaseObserver<WxOrderModel>() {
                            @Override
                            protected void onSuccess(WxOrderModel model) {
                                // Nothing here finishes the screen after a WeChat payment; that is
                                // left to the PayFinishedEvent handler below.
                                WXEntryActivity.startPay(PayFragment.this.getActivity(), model);
                            }
                        });
            }
        });

    }

    @Subscribe
    public void onEvent(final PayFinishedEvent event){
        // Finishes the host activity on any PayFinishedEvent, including the one the Alipay path
        // posts after it has already called finish.
        getActivity().finish();
    }

}
