/*
 * Robolectric tests of MainActivity's home, category and discover tabs, each run against a freshly
 * started stub ShopServer. The helpers imported from CoreJobsTest build the main screen, switch
 * tabs, pull to refresh, run a step while the server is down and open the activity a tap starts.
 * row() scrolls the home list until a row is bound, and productOpenedBy() taps a view and reads
 * the product name on the page it opens. Most tests compare a name shown on a row with the name on
 * the product page that row opens, or check which goods a category or brand list contains.
 */
package com.draberia.home;

import static com.draberia.core.CoreJobsTest.main;
import static com.draberia.core.CoreJobsTest.open;
import static com.draberia.core.CoreJobsTest.pullDown;
import static com.draberia.core.CoreJobsTest.shown;
import static com.draberia.core.CoreJobsTest.tab;
import static com.draberia.core.CoreJobsTest.whileServerDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.apk.R;
import com.draberia.product.GoodDetailActivity;
import com.draberia.product.ProductListActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static View row(MainActivity main, int position) {
        RecyclerView rv = main.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns a holder only for rows that are laid out, so
        // the list is scrolled and settled first; without this a far row gives null.
        rv.scrollToPosition(position);
        Screens.settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and returns the name on the product page it opens. */
    private static String productOpenedBy(MainActivity main, View view) {
        view.performClick();
        // The product page is read from the activity the tap started, so the tap must start
        // exactly one GoodDetailActivity.
        return ((TextView) open(main, GoodDetailActivity.class).findViewById(R.id.tv_good_name)).getText().toString();
    }

    @Test
    public void homePullToRefreshLoadsItAgain() {
        ShopServer.start();
        MainActivity main = main();
        RecyclerView rv = main.findViewById(R.id.rv);
        // The adapter is kept so the test can prove that the refresh replaced it with a new one
        // instead of reusing it.
        RecyclerView.Adapter first = rv.getAdapter();
        SwipeRefreshLayout srl = main.findViewById(R.id.srl);
        pullDown(srl);
        assertNotSame(first, rv.getAdapter());
        // Once reloading has finished the spinner must be off, and the promotion and product text
        // must be shown again.
        assertFalse(srl.isRefreshing());
        String shown = Screens.text(main);
        assertTrue(shown.contains("黄酒") && shown.contains("限时促销") && shown.contains("五粮液 52度 500ml"));
    }

    /** Rows the home list's divider decoration draws a divider above. */
    private static int dividersDrawn(RecyclerView rv) {
        // A one-element array lets the anonymous Canvas count calls, since a local captured by an
        // inner class must be effectively final.
        int[] drawn = {0};
        // The first decoration's onDraw is called directly with a Canvas that only counts drawRect
        // calls; the state argument is passed as null.
        rv.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn[0]++;
            }
        }, rv, null);
        return drawn[0];
    }

    @Test
    public void homeDividersStayWithTheFirstFiveRowsWhenScrolled() {
        ShopServer.start();
        MainActivity main = main();
        RecyclerView rv = main.findViewById(R.id.rv);
        // At the top of the list one divider is drawn; after row 7 is scrolled into view none is
        // drawn, so the dividers follow rows that are now off screen.
        assertEquals(1, dividersDrawn(rv));
        row(main, 7);
        assertEquals(0, dividersDrawn(rv));
    }

    @Test
    public void homeRowsOpenTheirProducts() {
        ShopServer.start();
        MainActivity main = main();
        // Row 1 holds a promotion block ll1 and row 3 a new-product block ll2; in each, child 1 is
        // the name TextView that is compared with the opened page.
        LinearLayout promotion = row(main, 1).findViewById(R.id.ll1);
        assertEquals(((TextView) promotion.getChildAt(1)).getText(), productOpenedBy(main, promotion));
        LinearLayout newProduct = row(main, 3).findViewById(R.id.ll2);
        assertEquals(((TextView) newProduct.getChildAt(1)).getText(), productOpenedBy(main, newProduct));
        View recommended = row(main, 7);
        assertEquals(((TextView) recommended.findViewById(R.id.tv_title)).getText(), productOpenedBy(main, recommended));
    }

    @Test
    public void categoryShortcutOpensItsList() {
        ShopServer.start();
        MainActivity main = main();
        RecyclerView menu = row(main, 0).findViewById(R.id.rv_home_head);
        // The second shortcut in the head menu of row 0 must pass "葡萄酒" as gc_type, and the list
        // must then hold wine but not baijiu.
        menu.getChildAt(1).performClick();
        ProductListActivity list = open(main, ProductListActivity.class);
        assertEquals("葡萄酒", list.getIntent().getStringExtra("gc_type"));
        String shown = Screens.text(list);
        assertTrue(shown.contains("长城干红葡萄酒 750ml"));
        assertFalse(shown.contains("贵州茅台酒"));
    }

    @Test
    public void categoryTabBrandsOpenTheirListAndErrorViewRetries() throws Exception {
        ShopServer.start();
        MainActivity main = main();
        // The category tab is first opened while the stub server is down, so it lands on the
        // csl_empty error view; tapping that view retries once the server is back.
        whileServerDown(() -> tab(main, 1));
        View empty = main.findViewById(R.id.csl_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        Screens.settle();
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(Screens.text(main).contains("五粮液"));

        ((RecyclerView) main.findViewById(R.id.rv_category)).getChildAt(1).performClick();
        Screens.settle();
        String shown = Screens.text(main);
        assertTrue(shown.contains("张裕") && !shown.contains("五粮液"));
        ((RecyclerView) main.findViewById(R.id.rv_brands)).getChildAt(0).performClick();
        ProductListActivity list = open(main, ProductListActivity.class);
        // The first brand of that category is passed as arg_brand_id "5", and its list holds only
        // that brand's wine.
        assertEquals("5", list.getIntent().getStringExtra("arg_brand_id"));
        shown = Screens.text(list);
        assertTrue(shown.contains("张裕解百纳干红葡萄酒 750ml") && !shown.contains("长城"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoryTabRetryGettingNoCategoriesShowsNoBrands() throws Exception {
        ShopServer server = ShopServer.start();
        MainActivity main = main();
        whileServerDown(() -> tab(main, 1));
        // The stub's private tables map is reached by reflection to empty the categories table
        // before the retry.
        Field tables = ShopServer.class.getDeclaredField("tables");
        tables.setAccessible(true);
        ((Map<String, List<?>>) tables.get(server)).get("categories").clear();
        main.findViewById(R.id.csl_empty).performClick();
        Screens.settle();
        assertEquals(View.GONE, main.findViewById(R.id.csl_empty).getVisibility());
        // A retry that gets no categories still hides the error view and leaves an empty category
        // list, not a stale one.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_category)).getAdapter().getItemCount());
    }

    @Test
    public void discoverGoodOpensItsPage() {
        ShopServer.start();
        MainActivity main = main();
        tab(main, 2);
        // shown(main) gives the fragment now on screen; its section at adapter position 1 holds a
        // nested horizontal list rv_discover.
        RecyclerView sections = shown(main).getView().findViewById(R.id.rv);
        sections.scrollToPosition(1);
        Screens.settle();
        RecyclerView goods = sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_discover);
        View good = goods.getChildAt(1);
        assertEquals(((TextView) good.findViewById(R.id.tv_name)).getText(), productOpenedBy(main, good));
    }
}
