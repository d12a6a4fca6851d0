/*
 * Drives the product list screen against the stub shop server. open starts a fresh server and
 * builds the list from an intent carrying at most one extra, such as a category or a brand id. The
 * helpers lay out the RecyclerView, read row titles, tap the sort and filter tabs, and work the
 * filter drawer fragment. The tests check three things: the ordering the server returns, the
 * fields each user/search request carried (through server.asked), and the drawer's labels and kept
 * choices. Every controller is recorded so teardown can destroy it.
 */
package com.draberia.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.event.MessageEvent;
import com.draberia.view.EasyRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {
    /**
     * Replaced on every open, so asked() reads the most recently started server.
     */
    private ShopServer server;
    /**
     * Holds every list opened in a test, including a second list such as the brand list, so
     * teardown reaches all of them.
     */
    private final List<ActivityController<ProductListActivity>> opened = new ArrayList<>();

    /** Lists stay registered with EventBus until destroyed. */
    @After
    public void destroyLists() {
        for (ActivityController<ProductListActivity> c : opened) c.pause().stop().destroy();
    }

    private ProductListActivity open(String key, String value) {
        server = ShopServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        // A null key opens the list with no extra, as the test that searches everything does.
        if (key != null) intent.putExtra(key, value);
        opened.add(Robolectric.buildActivity(ProductListActivity.class, intent).setup());
        Screens.settle();
        // The controller just added is the one for this call.
        return opened.get(opened.size() - 1).get();
    }

    /** Lays the list out tall enough to hold every row. */
    static RecyclerView lay(RecyclerView rv) {
        Screens.settle();
        // A 100000-pixel height leaves room for every item, so getChildCount equals the adapter's
        // item count for these short lists.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        return rv;
    }

    private static List<String> titles(ProductListActivity list) {
        RecyclerView rv = lay(list.findViewById(R.id.rv));
        List<String> titles = new ArrayList<>();
        // Children are read in index order, so the list reflects on-screen order and tests can
        // assert sorting.
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return titles;
    }

    /**
     * Index is the tab's position in the EasyRadioGroup. In these tests 1 sorts by sales, 2 sorts
     * by price and 3 opens the filter drawer.
     */
    private static void tab(ProductListActivity list, int index) {
        ((EasyRadioGroup) list.findViewById(R.id.eg_filter)).getChildList().get(index).performClick();
        Screens.settle();
    }

    /** Opens a filter drawer row (btn_price, btn_smell, btn_location); gives its list. */
    private static RecyclerView drawer(ProductListActivity list, int row) {
        // The fragment is looked up afresh after settle, so the returned list belongs to whatever
        // the tapped row opened in the container.
        list.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(row).performClick();
        Screens.settle();
        return lay(list.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.rv));
    }

    /**
     * line is the option's index within the drawer's list for that row.
     */
    private static void pick(ProductListActivity list, int row, int line) {
        drawer(list, row).getChildAt(line).performClick();
        Screens.settle();
    }

    private static String label(ProductListActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    private static void apply(ProductListActivity list) {
        // tv_right confirms the drawer's choices and runs the filtered search.
        list.findViewById(R.id.tv_right).performClick();
        Screens.settle();
    }

    @Test
    public void categoryAndBrandListTheirGoodsAndARowOpensTheGood() {
        ProductListActivity list = open("gc_type", "葡萄酒");
        assertEquals("[张裕解百纳干红葡萄酒 750ml, 长城干红葡萄酒 750ml]", titles(list).toString());
        lay(list.findViewById(R.id.rv)).getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of this category is the good with gid 10.
        assertEquals("10", detail.getStringExtra("gid"));

        // A second open starts a new server and adds its controller to the teardown list.
        assertEquals("[五粮液 52度 500ml]", titles(open("arg_brand_id", "2")).toString());
    }

    @Test
    public void sortTabsAskTheServerInTurnAndASecondTapDropsTheSort() {
        ProductListActivity list = open("gc_type", "葡萄酒");
        // With no sort chosen the search sends zong as "0".
        assertEquals("0", server.asked("user/search").get("zong"));
        tab(list, 2);
        assertEquals("1", server.asked("user/search").get("goods_price"));
        // Choosing one sort sends its field and blanks the others, so only one ordering is ever
        // active.
        assertEquals("", server.asked("user/search").get("zong"));
        assertEquals("[长城干红葡萄酒 750ml, 张裕解百纳干红葡萄酒 750ml]", titles(list).toString());
        tab(list, 1);
        // The sales sort sends 2 while the price sort sends 1.
        assertEquals("2", server.asked("user/search").get("goods_salenum"));
        assertEquals("", server.asked("user/search").get("goods_price"));
        assertEquals("[长城干红葡萄酒 750ml, 张裕解百纳干红葡萄酒 750ml]", titles(list).toString());
        tab(list, 1);
        // Tapping the active tab again sends the field empty, and the default order returns.
        assertEquals("", server.asked("user/search").get("goods_salenum"));
        assertEquals("[张裕解百纳干红葡萄酒 750ml, 长城干红葡萄酒 750ml]", titles(list).toString());
    }

    @Test
    public void listTypeButtonSwitchesBetweenListAndGrid() {
        ProductListActivity list = open("gc_type", "白酒");
        RecyclerView rv = list.findViewById(R.id.rv);
        list.findViewById(R.id.btn_list_type).performClick();
        // The grid uses two columns; the category holds eight goods.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(8, titles(list).size());
        // Exactly one item decoration is installed per layout mode.
        assertEquals(1, rv.getItemDecorationCount());
        EventBus.getDefault().post(new MessageEvent("酒"));
        // Posting a keyword event reruns the search while the grid stays in place.
        assertEquals(4, titles(list).size());
        assertEquals(0, rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(3))); // the last row now
        // Switching back still leaves one decoration, so the grid's decoration is replaced rather
        // than added to.
        list.findViewById(R.id.btn_list_type).performClick();
        assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(1, rv.getItemDecorationCount());
    }

    @Test
    public void filterDrawerNarrowsTheListByPriceSmellAndPlaceThenClears() {
        ProductListActivity list = open("gc_type", "白酒");
        tab(list, 3);
        // Row indexes pick the third price band, the fourth smell and the second place; the labels
        // echo the choices.
        pick(list, R.id.btn_price, 2);
        pick(list, R.id.btn_smell, 3);
        pick(list, R.id.btn_location, 1);
        assertEquals("100-299 浓香型 内蒙古", label(list, R.id.tv_filter_price) + " " + label(list, R.id.tv_filter_smell) + " " + label(list, R.id.tv_filter_location));
        apply(list);
        assertEquals("[河套王 40度 500ml]", titles(list).toString());

        tab(list, 3);
        // Clearing before choosing a custom range means only the price limit applies.
        list.findViewById(R.id.btn_clear_filter).performClick();
        // Child 7 of the price list is the custom range row, with its own two fields and OK
        // button.
        RecyclerView prices = drawer(list, R.id.btn_price);
        ((TextView) prices.getChildAt(7).findViewById(R.id.et_start_price)).setText("50");
        ((TextView) prices.getChildAt(7).findViewById(R.id.et_end_price)).setText("100");
        prices.getChildAt(7).findViewById(R.id.btn_ok).performClick();
        Screens.settle();
        assertEquals("50-100", label(list, R.id.tv_filter_price));
        apply(list);
        // The expected titles are the stub server's answer for the 50–100 range after the clear.
        assertEquals("[衡水老白干 67度 500ml, 宋河粮液 42度 500ml, 长城干红葡萄酒 750ml, 椰树椰汁 245ml×24罐]", titles(list).toString());
    }

    @Test
    public void customRangeNeedsBothBoundsAndTheTopRangeIsKeptOnReopening() {
        ProductListActivity list = open("gc_type", "白酒");
        tab(list, 3);
        RecyclerView prices = drawer(list, R.id.btn_price);
        prices.getChildAt(7).performClick();
        prices.getChildAt(7).findViewById(R.id.btn_ok).performClick();
        // OK with no bounds asks for the start price first.
        assertEquals("请输入起始价格", ShadowToast.getTextOfLatestToast());
        ((TextView) prices.getChildAt(7).findViewById(R.id.et_start_price)).setText("100");
        prices.getChildAt(7).findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入终止价格", ShadowToast.getTextOfLatestToast());
        // A half-filled range is not stored in the request.
        assertNull(list.searchRequest.getStart_price());

        // Child 6 is the top preset band.
        prices.getChildAt(6).performClick();
        Screens.settle();
        assertEquals("2000元以上", label(list, R.id.tv_filter_price));
        assertTrue(drawer(list, R.id.btn_price).getChildAt(6).isSelected());
        // Back closes the drawer, yet the chosen band is still applied, leaving one good.
        list.onBackPressed();
        Screens.settle();
        apply(list);
        assertEquals("[贵州茅台酒 53度 500ml]", titles(list).toString());
        tab(list, 3);
        // Reopening the drawer shows the kept band.
        assertEquals("2000元以上", label(list, R.id.tv_filter_price));
    }

    @Test
    public void searchSendsEveryRequestFieldWithNullAndAllAsEmpty() {
        // The event is sticky, so a list created afterwards still receives the keyword 全部.
        EventBus.getDefault().postSticky(new MessageEvent("全部"));
        ProductListActivity list = open(null, null);
        assertEquals(16, lay(list.findViewById(R.id.rv)).getAdapter().getItemCount());
        Map<String, String> asked = server.asked("user/search");
        // TreeSet sorts the keys, so the check pins all ten request fields regardless of map
        // order.
        assertEquals("[brand, end_price, gc_type, goods_name, goods_price, goods_salenum, place, start_price, type_name, zong]", new TreeSet<>(asked.keySet()).toString());
        // A TreeSet holding only "" prints as [], and a null value would make TreeSet throw, so
        // this passes only when every value is the empty string.
        assertEquals("[]", new TreeSet<>(asked.values()).toString());
        EventBus.getDefault().post(new MessageEvent("null茅台"));
        Screens.settle();
        // A keyword that merely starts with null is sent unchanged.
        assertEquals("null茅台", server.asked("user/search").get("goods_name"));
    }
}
