/*
 * Checks two rules behind the order lists. The first is the card the 全部 tab draws for each
 * order_state, with its label, amount line and buttons, and whether tapping that card opens a
 * screen. The second is the countdown that WaitingForPayFragment's formatter gives an unpaid
 * order. The first test feeds the AllOrderFragment adapter directly, so no server order rows take
 * part in it.
 */
package com.draberia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.model.OrderModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the order jobs rest on: which card 全部 gives each order state, and the unpaid countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MyOrderRulesTest {

    @Test
    public void eachOrderStateGetsItsCardAndOnlyFinishedOnesOpenTheDetail() {
        Screens.signIn("13800000000", "123456");
        MyOrderActivity orders = MyOrderTest.fromMine(R.id.ctl3, 0);
        AllOrderFragment all = null;
        for (Object f : orders.getSupportFragmentManager().getFragments()) if (f instanceof AllOrderFragment) all = (AllOrderFragment) f;
        // One order is built from JSON for each state, with order_sn equal to its state;
        // substring(1) drops the leading comma before the list is wrapped in brackets.
        int[] states = {0, 10, 20, 30, 40, 50, 51};
        String json = "";
        for (int state : states) json += ",{\"order_sn\":\"" + state + "\",\"order_state\":" + state + ",\"order_amount\":\"9.00\",\"goods\":[{\"gid\":\"1\",\"goods_num\":1}]}";
        List<OrderModel> list = new Gson().fromJson("[" + json.substring(1) + "]", new TypeToken<List<OrderModel>>() { }.getType());
        all.getDataAdapter().setNewData(list);
        Screens.settle();
        RecyclerView cards = all.getView().findViewById(R.id.rv);
        String[] labels = {"已取消", "待付款", "待发货", "待确认收货", "交易完成", "退货中", "退货成功"};
        String[] buttons = {"", "取消订单\n去付款\n", "", "确认收货\n", "", "", ""};
        for (int i = 0; i < states.length; i++) {
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            String text = MyOrderTest.text(card);
            assertTrue(text, text.startsWith(labels[i] + "\n") && text.endsWith("共1件商品  实付金额：\n9.00\n" + buttons[i]));
            card.performClick();
            Intent next = shadowOf(orders).getNextStartedActivity();
            // getNextStartedActivity removes the intent, so each pass sees only its own card's
            // click. Only state 40 and states 50 and above start a screen.
            assertEquals(labels[i], states[i] == 40 || states[i] >= 50, next != null);
        }
    }

    @Test
    public void countdownShowsTheTimeLeftOfTheDayAsHoursMinutesSeconds() {
        // added 18 h 52 min 30 s ago: 5 h 7 min 30 s are left, less the few seconds the test takes
        OrderModel order = new Gson().fromJson("{\"add_time\":" + (System.currentTimeMillis() / 1000 - 86400 + 5 * 3600 + 7 * 60 + 30) + "}", OrderModel.class);
        String left = WaitingForPayFragment.formatter.formatSurplusTime(order);
        // [0-3]\d accepts seconds 00 to 39, so a slow run still matches.
        assertTrue(left, left.matches("05:07:[0-3]\\d"));
    }
}
