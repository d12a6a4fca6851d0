/*
 * Drives the invoice title screens against the stub shop server for a signed-in user. manager
 * opens the invoice manager from the Mine entry. The helpers tap rows, read validation toasts from
 * btn_ok, pick the invoice type and the delivery mode, and read stored invoices from the server.
 * The tests cover listing, adding a unit title, editing in place inside the manager, editing from
 * the checkout chooser, a form opened with no title, and deletion. Adding and editing must show
 * one validation message per tap, in field order, until the form is accepted.
 */
package com.draberia.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;
import static com.draberia.address.AddressJobsTest.tap;
import static com.draberia.address.AddressJobsTest.text;
import static com.draberia.address.AddressJobsTest.type;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draberia.Screens;
import com.draberia.address.AddressJobsTest;
import com.draberia.apk.R;
import com.draberia.order.SubmitOrderActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {
    /**
     * Set by manager() and by the checkout test; the test that opens the edit form bare never sets
     * it.
     */
    private ShopServer server;

    private ActivityController<InvoiceManagerActivity> manager() {
        server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        ActivityController<InvoiceManagerActivity> manager = Robolectric.buildActivity(InvoiceManagerActivity.class,
                AddressJobsTest.fromMine(R.id.tv_ticket_manage)).setup();
        Screens.settle();
        return manager;
    }

    private static View row(Activity activity, int position) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers settle
        // first.
        return activity.<RecyclerView>findViewById(R.id.rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String ok(Activity activity) {
        // The returned text is what the tests compare with the form's validation messages.
        return tap(activity, R.id.btn_ok);
    }

    /** Picks the invoice type in the chooser the form opens: 0 personal, 1 unit. */
    private static void chooseType(Activity activity, int position) {
        // The type chooser has to be opened before its radio group's children can be tapped.
        activity.findViewById(R.id.btn_choose_receipt_type).performClick();
        Screens.settle();
        ((ViewGroup) activity.findViewById(R.id.eg_choose_receipt_type)).getChildAt(position).performClick();
        Screens.settle();
    }

    /** Picks the delivery and gives where the contact block then stands: 0 in view, 1 off past the end. */
    private static int deliver(Activity activity, int position) {
        ((ViewGroup) activity.findViewById(R.id.eg_type)).getChildAt(position).performClick();
        // Idling one second lets the delivery switch move the contact block before positions are
        // read.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        View contact = activity.findViewById(R.id.ll3);
        // Integer division turns the position into 0 or 1: a left edge of 1080 in a parent 1080
        // wide gives 1, and a left edge of 0 gives 0.
        return contact.getLeft() / ((View) contact.getParent()).getWidth();
    }

    private String invoice(int i, String key) {
        // Rows come from the invoices table for user 1, in server order.
        return server.rows("invoices", "1").get(i).get(key).getAsString();
    }

    @Test
    public void myInvoiceTitlesAreListed() {
        String shown = Screens.text(manager().get());
        // The newline after the name checks that the name fills a whole line of text.
        assertTrue(shown, shown.contains("张三\n") && shown.contains("个人发票") && shown.contains("随货寄送"));
    }

    @Test
    public void addingAUnitTitleShippedSeparatelyChecksEachFieldAndReloadsTheManager() {
        ActivityController<InvoiceManagerActivity> manager = manager();
        manager.get().findViewById(R.id.btn_add_receipt).performClick();
        // The manager is paused and stopped as real navigation would, so the restart later makes
        // it reload.
        manager.pause().stop();
        AddInvoiceActivity form = Robolectric.buildActivity(AddInvoiceActivity.class, shadowOf(manager.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        // Checks run in order: name, then tax code for unit titles, then contact, phone, phone
        // format and address.
        assertEquals("请填写发票名称", ok(form));
        chooseType(form, 1);
        assertEquals("单位普通发票", text(form, R.id.tv_invoice_type));
        // Choosing the unit type shows the tax code row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_duty).getVisibility());
        type(form, R.id.et_invoice_name, "某某科技有限公司");
        assertEquals("请填写税人识别码", ok(form));
        type(form, R.id.et_code, "91110000123456789X");
        // Delivery 0 moves the contact block out past the end; delivery 1 brings it into view and
        // makes it required.
        assertEquals(1, deliver(form, 0));
        assertEquals(0, deliver(form, 1));
        assertEquals("请填写联系人", ok(form));
        type(form, R.id.et_user_name, "李会计");
        assertEquals("请填写手机号码", ok(form));
        // A seven-digit number fails the format check; the eleven-digit number below passes.
        type(form, R.id.et_phone, "1380000");
        assertEquals("请填写正确的手机号码", ok(form));
        type(form, R.id.et_phone, "13800000001");
        assertEquals("请填写地址", ok(form));
        type(form, R.id.et_address, "北京市海淀区中关村1号");
        ok(form);
        // Once every field is valid, OK closes the form.
        assertTrue(form.isFinishing());

        manager.restart().start().resume();
        String shown = Screens.text(manager.get());
        assertTrue(shown, shown.contains("某某科技有限公司") && shown.contains("单位发票") && shown.contains("单独寄送"));
        // The new title is the second stored invoice and keeps its tax code.
        assertEquals("91110000123456789X", invoice(1, "duty"));
    }

    @Test
    public void editingAPersonalTitleToShipSeparatelyAsksForTheContactNotATaxCode() {
        InvoiceManagerActivity manager = manager().get();
        // The edit form opens inside the manager itself, so its fields are found through the
        // manager.
        row(manager, 0).findViewById(R.id.btn_edit).performClick();
        Screens.settle();
        assertEquals("张三", text(manager, R.id.et_invoice_name));
        // A personal title skips the tax code check and goes straight to the contact fields.
        deliver(manager, 1);
        assertEquals("请填写联系人", ok(manager));
        type(manager, R.id.et_user_name, "张三");
        type(manager, R.id.et_phone, "13800000000");
        type(manager, R.id.et_address, "北京市朝阳区建国路88号");
        ok(manager);
        // After saving, the in-place form is gone, so btn_ok no longer exists.
        assertEquals(null, manager.findViewById(R.id.btn_ok));
        assertTrue(Screens.text(manager).contains("单独寄送"));
        // Separate shipping is stored as invoice_manage 1.
        assertEquals("1", invoice(0, "invoice_manage"));

        row(manager, 0).findViewById(R.id.btn_edit).performClick();
        Screens.settle();
        // Reopening the editor brings back the saved address.
        assertEquals("北京市朝阳区建国路88号", text(manager, R.id.et_address));
    }

    @Test
    public void editingFromTheCheckoutChooserToAUnitTitleNeedsTheTaxCode() {
        server = ShopServer.start();
        Screens.signIn("13800000000", "123456");
        ActivityController<SubmitOrderActivity> checkout = Robolectric.buildActivity(SubmitOrderActivity.class).setup();
        checkout.get().findViewById(R.id.btn_choose_receipt).performClick();
        Screens.settle();
        ViewGroup personal = checkout.get().findViewById(R.id.rv_personal);
        personal.getChildAt(0).findViewById(R.id.btn_edit).performClick();
        // Checkout is stopped before the edit form is built from the intent it recorded.
        checkout.pause().stop();
        InvoiceEditActivity form = Robolectric.buildActivity(InvoiceEditActivity.class, shadowOf(checkout.get()).getNextStartedActivity()).setup().get();
        Screens.settle();
        assertTrue(Screens.text(form).contains("编辑发票信息"));
        chooseType(form, 1);
        type(form, R.id.et_invoice_name, "张三的公司");
        // Switching a personal title to unit makes the tax code required in this form as well.
        assertEquals("请填税人识别码", ok(form));
        type(form, R.id.et_code, "91110000000000001Y");
        ok(form);
        assertTrue(form.isFinishing());

        checkout.restart().start().resume();
        Screens.settle();
        // After checkout resumes, the title has left the personal list and is the first row of the
        // unit list.
        assertEquals(0, personal.getChildCount());
        ViewGroup unit = checkout.get().findViewById(R.id.rv_unit);
        assertEquals("张三的公司", ((TextView) unit.getChildAt(0).findViewById(R.id.tv)).getText());
    }

    @Test
    public void theEditFormOpenedWithoutATitleLeavesItToTheServer() {
        Screens.signIn("13800000000", "123456");
        // Built with no intent, so no invoice title is given to edit.
        InvoiceEditActivity form = Robolectric.buildActivity(InvoiceEditActivity.class).setup().get();
        type(form, R.id.et_invoice_name, "李四");
        assertEquals("发票不存在", ok(form));
        // The refusal keeps the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void deletingOneReloadsTheManager() {
        InvoiceManagerActivity manager = manager().get();
        row(manager, 0).findViewById(R.id.btn_delte).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.text(manager).contains("张三\n"));
        // The server's invoice table for user 1 is empty afterwards.
        assertTrue(server.rows("invoices", "1").isEmpty());
    }
}
