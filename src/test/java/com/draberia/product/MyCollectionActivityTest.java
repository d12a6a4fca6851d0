/*
 * Runs the favourites screen against the stub shop server for a signed-in user. The test adds
 * three favourites through the API, then opens the screen and checks that tapping a row starts the
 * good's detail with its gid. It then uses edit mode to select rows and delete them. The server
 * must keep only the unselected favourite. ProductListActivityTest.lay gives the list real child
 * views before any row is tapped.
 */
package com.draberia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draberia.MyCollectionActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.network.ApiService;
import com.draberia.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void favouritesOpenAGoodAndSelectedOnesAreDeleted() {
        ShopServer server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        ApiService api = ApiClient.getInstance().getApiService();
        // blockingFirst waits for each add, so all three favourites exist on the server before the
        // screen loads its list.
        for (String gid : new String[]{"1", "2", "3"}) api.addCollection("1", "张三", "", "", gid, "", "").blockingFirst();

        MyCollectionActivity favs = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        Screens.settle();
        RecyclerView rv = favs.findViewById(R.id.rv);
        // Without a layout pass the RecyclerView has no children and getChildAt returns null.
        ProductListActivityTest.lay(rv);
        String shown = Screens.text(favs);
        assertTrue(shown, shown.contains("贵州茅台酒 53度 500ml") && shown.contains("汾酒 青花20 53度 500ml"));
        // The second laid-out row is the good with gid 2, as the extra checked below shows.
        rv.getChildAt(1).performClick();
        Intent detail = shadowOf(favs).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("gid"));

        // The right title button toggles edit mode; it reads 完成 while editing and returns to 编辑
        // once the deletion ends edit mode.
        favs.titleBar.getTvRight().performClick();
        assertEquals("完成", favs.titleBar.getTvRight().getText().toString());
        favs.findViewById(R.id.tv_select_all).performClick();
        assertEquals(3, favs.getSelectedGids().size());
        // A second select-all tap clears the selection, so the two row taps below start from
        // nothing selected.
        favs.findViewById(R.id.tv_select_all).performClick();
        // In edit mode a row tap toggles selection instead of opening the detail.
        rv.getChildAt(0).performClick();
        ProductListActivityTest.lay(rv).getChildAt(2).performClick();
        assertTrue(ProductListActivityTest.lay(rv).getChildAt(0).isSelected());
        assertTrue(ProductListActivityTest.lay(rv).getChildAt(2).isSelected());
        // Rows 0 and 2 are selected, so only gid 2 should survive in the collect table for user 1.
        favs.findViewById(R.id.btn_delte_fav).performClick();
        Screens.settle();
        assertEquals("2", server.rows("collect", "1").get(0).get("gid").getAsString());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("编辑", favs.titleBar.getTvRight().getText().toString());
        favs.titleBar.getTvRight().performClick();
        ProductListActivityTest.lay(rv).getChildAt(0).performClick();
        // With one row left and that row selected, every row is selected, so select-all shows as
        // selected.
        assertTrue(favs.findViewById(R.id.tv_select_all).isSelected());
    }
}
