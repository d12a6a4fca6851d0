/*
 * Receives the WeChat SDK's callback intents: onCreate and onNewIntent hand each intent to the
 * IWXAPI, which calls back onReq or onResp on this activity. A successful pay response posts
 * PayFinishedEvent on the default EventBus, so subscribers elsewhere learn the payment is done.
 * Other responses map their error code to a toast. Both onResp paths call finish.
 */
package com.draberia.apk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.draberia.apk.R;
import com.draberia.event.PayFinishedEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, false, turns off the SDK's signature check. The instance is kept in
        // the field because onNewIntent reuses it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        try {
            // The response is handled during onCreate, so onResp can finish the activity before it
            // is ever shown. An exception is only printed, and that path has no finish call.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("WXPayEntryActivity", "req:" + baseReq);
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "onResp" + resp.errCode);

        // Payment responses end here and never reach the error-code mapping below. Only errCode 0
        // shows a toast and posts PayFinishedEvent; any other payment code closes silently.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d("WXPayEntryActivity", "onPayFinish,errCode=" + String.valueOf(resp.errCode));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new PayFinishedEvent());
            }

            finish();
            return;
        }


        // 0 stands for no message. The toast below is shown only when a case assigned a string
        // resource id.
        int result = 0;

        // Maps the codes of non-payment responses to string resources. Any code not listed falls
        // back to errcode_unknown; ERR_OK has none and shows no toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        finish();
        // finish only schedules the close, so the toast still shows with this activity as its
        // context.
        if (result != 0) Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
}
