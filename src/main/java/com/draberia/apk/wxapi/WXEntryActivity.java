/*
 * Receives WeChat SDK callbacks. On each launch or new intent, the intent goes to
 * IWXAPI.handleIntent with this activity as the handler, and the activity then finishes at once,
 * so it never stays on screen. The handler only logs requests and response codes. The static
 * startPay builds its own API object, registers the app id, copies every field of a server-made
 * WxOrderModel unchanged into a PayReq and sends it. The payment result does not return to the
 * caller.
 */
package com.draberia.apk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.draberia.model.WxOrderModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat callback activity: WeChat hands the responses to this app's requests (such as a share)
 * to it. startPay sends a WeChat Pay request; its result comes back to WXPayEntryActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;

    /**
     * A null model throws NullPointerException at the first getter, before sendReq is reached.
     */
    public static void startPay(Context context, WxOrderModel model) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.packageValue = model.getPackageValue();
        req.sign = model.getSign();
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxApi.handleIntent(getIntent(), this);
        // Finishing right after handleIntent means the activity lives only as long as one
        // callback.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback; wxApi must already be set by
        // onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("WXEntryActivity", "req:" + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "onResp" + resp.errCode);
    }
}
