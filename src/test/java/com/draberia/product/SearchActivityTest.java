/*
 * Checks the search screen against the stub server. A keyword submitted with the IME search action
 * starts the product list; the test builds that list from the started intent and checks it shows
 * only matching goods. The keyword is recorded in the history list. Tapping a history entry starts
 * the list again and leaves the keyword as a sticky MessageEvent. Clearing the history goes
 * through a confirmation dialog. A second test checks the toast raised by tapping the first tag.
 */
package com.draberia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void keywordListsGoodsAndIsKeptInHistoryUntilCleared() {
        ShopServer.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.tv_search);
        input.setText("葡萄酒");
        // Triggers the same handling as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Robolectric does not launch started activities, so the list is built here from the
        // intent the search screen recorded.
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        ProductListActivity list = controller.get();
        Screens.settle();
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("张裕解百纳干红葡萄酒 750ml") && shown.contains("长城干红葡萄酒 750ml"));
        // A good from another category is absent, which shows the keyword narrowed the results.
        assertFalse(shown, shown.contains("五粮液"));

        ListView history = search.findViewById(R.id.lv_history);
        // One search leaves exactly one history entry.
        assertEquals(1, history.getAdapter().getCount());
        shadowOf(history).performItemClick(0);
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), again.getComponent().getClassName());
        // The keyword travels as a sticky event, so the list opened by the history tap can still
        // read it after it is created.
        assertEquals("葡萄酒", EventBus.getDefault().getStickyEvent(MessageEvent.class).message);

        search.findViewById(R.id.btn_clear_history).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the positive button clears the history; the count then drops to zero.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(0, history.getAdapter().getCount());
        // Destroying the list takes it off EventBus so it cannot react to events in later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void tappedTagReportsItsOwnPosition() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screens.settle();
        ((ViewGroup) ((ViewGroup) search.findViewById(R.id.etl)).getChildAt(0)).getChildAt(0).performClick();
        // The toast reports the tapped tag's index, here 0 for the first child of the first line.
        assertEquals("position:0", ShadowToast.getTextOfLatestToast());
    }
}
