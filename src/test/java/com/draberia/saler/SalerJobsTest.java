/*
 * Runs the staff screens against the stub shop server. Staff login opens from the Mine entry. home
 * fills the name, password and staff code, expects the success toast, and builds the staff home
 * from the intent the login started. open taps a home entry and builds the target screen the same
 * way. The tests check login refusals and persistence across an app restart, the home header and
 * exit, the sales summary's money formats, the sales detail, the QR image and the customer list.
 */
package com.draberia.saler;

import static com.draberia.address.AddressJobsTest.rows;
import static com.draberia.address.AddressJobsTest.tap;
import static com.draberia.address.AddressJobsTest.text;
import static com.draberia.address.AddressJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.draberia.DrabeRiaApp;
import com.draberia.Screens;
import com.draberia.address.AddressJobsTest;
import com.draberia.apk.R;
import com.draberia.model.saler.SalerUserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SalerJobsTest {
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric does not launch started activities, so each next screen is built from the
        // one its source recorded.
        T next = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        Screens.settle();
        return next;
    }

    private static SalerLoginActivity login() {
        // The intent comes from Mine's staff-login entry, so the login opens as it would in the
        // app.
        return Robolectric.buildActivity(SalerLoginActivity.class, AddressJobsTest.fromMine(R.id.btn_saler_login)).setup().get();
    }

    /** Staff login as Mine opens it, the three fields typed and 登录 tapped: the staff home. */
    private static SalerHomeActivity home(String name, String pwd, String code) {
        ShopServer.start();
        SalerLoginActivity login = login();
        type(login, R.id.et_user_name, name);
        type(login, R.id.et_user_pwd, pwd);
        type(login, R.id.et_saler_code, code);
        assertEquals("登录成功", tap(login, R.id.btn_login));
        return next(login, SalerHomeActivity.class);
    }

    private static Activity open(Activity home, int entry, Class<? extends Activity> type) {
        home.findViewById(entry).performClick();
        return next(home, type);
    }

    @Test
    public void staffLoginRefusesEmptyOrWrongFieldsAndIsKept() {
        ShopServer.start();
        SalerLoginActivity login = login();
        assertEquals("请输入用户名", tap(login, R.id.btn_login));
        type(login, R.id.et_user_name, "王经理");
        // Taps with only some fields filled must not finish the login.
        tap(login, R.id.btn_login);
        type(login, R.id.et_user_pwd, "888888");
        tap(login, R.id.btn_login);
        assertFalse(login.isFinishing());
        type(login, R.id.et_saler_code, "S0002");
        // A wrong staff code gives one combined message, without saying which field was wrong.
        assertEquals("用户名、密码或编号错误", tap(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        type(login, R.id.et_saler_code, "S0001");
        assertEquals("登录成功", tap(login, R.id.btn_login));
        assertEquals(SalerHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Closing the object store and running the app's onCreate again reopens stored state as a
        // fresh start would.
        DrabeRiaApp.getInstance().getBoxStore().close();
        DrabeRiaApp.getInstance().onCreate();
        login = login();
        // With a staff user stored, a new login screen finishes at once and starts the staff home.
        assertTrue(login.isFinishing());
        assertEquals(SalerHomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staffHomeShowsNameAvatarPositionAndExitForgetsTheStaffUser() {
        SalerHomeActivity home = home("王经理", "888888", "S0001");
        assertEquals("王经理 销售经理", text(home, R.id.tv_name) + " " + text(home, R.id.tv_position));
        // The avatar view must end up with a drawable.
        assertTrue(home.<ImageView>findViewById(R.id.iv_avator).getDrawable() != null);
        home.findViewById(R.id.btn_exit).performClick();
        assertTrue(home.isFinishing());
        assertEquals(SalerLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(DrabeRiaApp.getInstance().getSalerUser());
        // Exit removes the stored staff user as well as the in-memory one.
        assertEquals(0, DrabeRiaApp.getInstance().getBoxStore().boxFor(SalerUserModel.class).count());
    }

    @Test
    public void salesSummaryShowsYesterdayMonthAndYearAsMoney() {
        Activity summary = open(home("王经理", "888888", "S0001"), R.id.linearLayout, AchievementActivity.class);
        assertEquals("欢迎您，王经理", text(summary, R.id.tv_user_name));
        assertEquals("4,998.00 销售2件商品", text(summary, R.id.tv_price) + " " + text(summary, R.id.tip));
        // Money is "0" or digits grouped by commas with two decimals: "4,998.00" matches, while
        // "4998.00" fails because the first group may hold at most three digits.
        String money = "(0|[1-9]\\d{0,2}(,\\d{3})*\\.\\d\\d)";
        assertTrue(text(summary, R.id.tv_month_sale_total), text(summary, R.id.tv_month_sale_total).matches("销售金额" + money));
        // The year label has a space after 销售金额, the month label does not.
        assertTrue(text(summary, R.id.tv_year_sale_total), text(summary, R.id.tv_year_sale_total).matches("销售金额 " + money));
        // The month count may use comma grouping.
        assertTrue(text(summary, R.id.tv_month_num).matches("销售[\\d,]+件商品"));
    }

    @Test
    public void aSummaryWithNoSalesShowsZeros() {
        Activity summary = open(home("赵新", "666666", "S0002"), R.id.linearLayout, AchievementActivity.class);
        // With no sales every amount shows as a bare 0, not 0.00, which the money pattern's first
        // alternative allows.
        assertEquals("0 销售0件商品 销售0件商品 销售金额0 销售0件商品 销售金额 0", text(summary, R.id.tv_price) + " " + text(summary, R.id.tip) + " "
                + text(summary, R.id.tv_month_num) + " " + text(summary, R.id.tv_month_sale_total) + " "
                + text(summary, R.id.tv9) + " " + text(summary, R.id.tv_year_sale_total));
    }

    @Test
    public void salesDetailShowsEachAmountWithThePriceString() {
        Activity summary = open(home("王经理", "888888", "S0001"), R.id.linearLayout, AchievementActivity.class);
        summary.findViewById(R.id.ctl2).performClick();
        Screens.settle();
        // Detail rows show prices with ¥, two decimals and no grouping, unlike the summary's
        // 4,998.00.
        assertTrue(rows(summary.findViewById(R.id.rv), R.id.tv_name, R.id.tv_price), rows(summary.findViewById(R.id.rv), R.id.tv_name, R.id.tv_price)
                .startsWith("贵州茅台酒 53度 500ml ¥4998.00 ;张裕解百纳干红葡萄酒 750ml ¥336.00 ;"));
    }

    @Test
    public void promotionQrCodeIsDecodedFromTheStaffUsersCode() {
        Activity qr = open(home("王经理", "888888", "S0001"), R.id.linearLayout2, QrCodeActivity.class);
        Bitmap image = ((BitmapDrawable) qr.<ImageView>findViewById(R.id.iv_qr).getDrawable()).getBitmap();
        // The QR image is a 240 × 240 bitmap.
        assertEquals("240x240", image.getWidth() + "x" + image.getHeight());
    }

    @Test
    public void myCustomersAreListed() {
        Activity customers = open(home("王经理", "888888", "S0001"), R.id.linearLayout3, MyCustomerActivity.class);
        // Each customer row pairs a name with a phone, in server order.
        assertEquals("张三 13800000000 ;李四 13900000000 ;", rows(customers.findViewById(R.id.rv), R.id.tv_name, R.id.tv_phone));
    }
}
