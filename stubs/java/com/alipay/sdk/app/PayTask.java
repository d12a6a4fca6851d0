/* Stand-in for the Alipay SDK's PayTask (billing, not served): no payment is ever made. payV2
 * answers as Alipay does for a payment the user cancelled (status 6001, empty result). Only a test's
 * own call to answerPaidForTests(true) makes it answer paid, with a result built from the order
 * string it was given. */
package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    /**
     * The activity is ignored; the real PayTask uses it to show Alipay's payment screens.
     */
    public PayTask(Activity activity) {
    }

    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!answerPaid || orderInfo == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        Map<String, String> order = parseOrder(orderInfo);
        String bizContent = order.get("biz_content");
        JsonObject biz = bizContent == null ? new JsonObject() : new JsonParser().parse(bizContent).getAsJsonObject();
        JsonObject response = new JsonObject();
        response.addProperty("code", "10000");
        response.addProperty("msg", "Success");
        response.addProperty("app_id", order.get("app_id"));
        response.addProperty("charset", order.get("charset"));
        response.addProperty("timestamp", order.get("timestamp"));
        for (String key : new String[]{"out_trade_no", "total_amount", "seller_id"}) {
            response.addProperty(key, biz.has(key) ? biz.get(key).getAsString() : order.get(key));
        }
        // trade_no is the current time in milliseconds, not a number issued by Alipay.
        response.addProperty("trade_no", String.valueOf(System.currentTimeMillis()));
        JsonObject answer = new JsonObject();
        answer.add("alipay_trade_app_pay_response", response);
        // The signature is left empty, whereas a real Alipay answer is signed.
        answer.addProperty("sign", "");
        answer.addProperty("sign_type", order.get("sign_type"));
        result.put("resultStatus", "9000");
        result.put("result", answer.toString());
        result.put("memo", "");
        return result;
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                try {
                    order.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return order;
    }
}
