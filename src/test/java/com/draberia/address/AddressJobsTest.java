/*
 * End-to-end address book tests against the stub server. list() signs buyer 1 in and opens the
 * address list the way the Mine tab does. form() opens the edit form from that list, and back()
 * resumes the list once the form has finished, so its reload can be read. Each test checks both
 * the screen text and the rows the server stored. The public static helpers are shared with other
 * tests, and Contacts answers every contacts query with one fixed row.
 */
package com.draberia.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.MainActivity;
import com.draberia.Screens;
import com.draberia.apk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /** Opens Mine in the main screen, taps the entry and gives the intent it starts. */
    public static Intent fromMine(int entry) {
        // Each call builds a fresh main screen; index 4 is the fifth child of the bottom
        // navigation bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        ((ViewGroup) main.findViewById(R.id.bnv)).getChildAt(4).performClick();
        Screens.settle();
        main.findViewById(entry).performClick();
        // The intent is taken off the queue, so a later call sees only activities started after
        // it.
        return shadowOf(main).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The given texts of each row of the list. */
    public static String rows(RecyclerView rv, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // After each chosen text comes a space, and each row ends with ';'. For example, the
            // name and phone ids of one row give "张三 13800000000 ;".
            for (int id : ids) out.append(((TextView) rv.getChildAt(i).findViewById(id)).getText()).append(' ');
            out.append(';');
        }
        return out.toString();
    }

    /** Taps the view and gives the toast it shows. */
    public static String tap(Activity activity, int id) {
        // The reset comes first, so the result is the toast this tap showed, or null if it showed
        // none, never an older one.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Screens.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private ShopServer server;
    private ActivityController<ChooseAddressActivity> list;

    /** The address list as Mine opens it. */
    private String list() {
        // The server is kept so that address() can read the rows it stored after the screens act.
        server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        // The controller is kept, not just the activity, so that form() and back() can drive the
        // list's lifecycle.
        list = Robolectric.buildActivity(ChooseAddressActivity.class, fromMine(R.id.tv_address)).setup();
        Screens.settle();
        return Screens.text(list.get());
    }

    /** The form that the list's 编辑 of the first row, or its 新增, opens. */
    private EditAddressActivity form(boolean edit) {
        list();
        RecyclerView rv = list.get().findViewById(R.id.rv);
        (edit ? rv.getChildAt(0).findViewById(R.id.edit) : list.get().findViewById(R.id.btn_add_address)).performClick();
        // The list is paused and stopped as it would be when the form covers it, so back() can
        // restart it and set off its reload.
        list.pause().stop();
        EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        return form;
    }

    /** The form has closed; the list comes back and shows what it reloaded. */
    private String back(Activity form) {
        // The form has to finish itself after a save or delete; the list is resumed only then.
        assertTrue(form.isFinishing());
        list.restart().start().resume();
        Screens.settle();
        return Screens.text(list.get());
    }

    private String address(int i, String key) {
        // The index follows the server's row order for user 1: the seeded address is 0 and an
        // added one is 1.
        return server.rows("addresses", "1").get(i).get(key).getAsString();
    }

    @Test
    public void myAddressesListsTheSeededOne() {
        String shown = list();
        assertTrue(shown, shown.contains("张三") && shown.contains("13800000000") && shown.contains("建国路88号"));
    }

    @Test
    public void addingOneNeedsNamePhoneAndRegionAndShowsInTheReloadedList() {
        EditAddressActivity form = form(false);
        // The save button checks name, then phone, then region; each gap shows its toast and
        // nothing is sent.
        assertEquals("请填写收货人姓名", tap(form, R.id.btn_save));
        type(form, R.id.et_user_name, "某人");
        assertEquals("请填写收货人联系方式", tap(form, R.id.btn_save));

        // The permission and provider must both be in place before the picker entry is tapped, or
        // no pick request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        form.findViewById(R.id.ctl1).performClick();
        // The pick result is faked as the picked uri with "7" appended. Contacts ignores the uri
        // and returns phone "137 0000 1111", which the form shows as "13700001111", so the spaces
        // are removed.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        assertEquals("王五 13700001111", text(form, R.id.et_user_name) + " " + text(form, R.id.et_user_phone));
        assertEquals("请选择地区", tap(form, R.id.btn_save));

        // ll5 opens the region dialog. Confirming its default gives province, city and district
        // joined with no separator: 北京市北京市东城区.
        form.findViewById(R.id.ll5).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("北京市北京市东城区", text(form, R.id.tv_address_result));
        type(form, R.id.et_address, "东四大街1号");
        // Toggling sw makes the new address the default. The last assertion shows the server then
        // marks it 1 and the seeded one 0, so only one default remains.
        form.findViewById(R.id.sw).performClick();
        assertEquals("保存成功", tap(form, R.id.btn_save));
        String shown = back(form);

        assertTrue(shown, shown.contains("王五") && shown.contains("东四大街1号") && shown.contains("建国路88号"));
        // total_address is the region text followed directly by the street text.
        assertEquals("北京市北京市东城区东四大街1号", address(1, "total_address"));
        assertEquals("1 0", address(1, "is_default") + " " + address(0, "is_default"));
    }

    @Test
    public void editingOneKeepsItsRegionAndShowsInTheReloadedList() {
        EditAddressActivity form = form(true);
        // Editing fills the form from the first row, including its region, so saving needs no new
        // region pick.
        assertEquals("张三 北京市北京市朝阳区", text(form, R.id.et_user_name) + " " + text(form, R.id.tv_address_result));
        type(form, R.id.et_address, "光华路9号");
        tap(form, R.id.btn_save);
        String shown = back(form);

        assertTrue(shown, shown.contains("光华路9号") && !shown.contains("建国路88号"));
        // The seeded address keeps is_default 1 after the edit; only its street and total_address
        // change.
        assertEquals("北京市北京市朝阳区光华路9号 1", address(0, "total_address") + " " + address(0, "is_default"));
    }

    @Test
    public void deletingOneEmptiesTheReloadedList() {
        EditAddressActivity form = form(true);
        // On the form, the title bar's right image deletes the address once the dialog's positive
        // button confirms.
        form.findViewById(R.id.iv_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!back(form).contains("建国路88号") && server.rows("addresses", "1").isEmpty());
    }

    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Uri, selection and sort order are ignored. The single row's values follow the projection
         * as phone then name, and a projection of any other length makes addRow throw.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"137 0000 1111", "王五"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
