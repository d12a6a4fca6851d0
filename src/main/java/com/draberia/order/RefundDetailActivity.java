/*
 * Shows one refund or after-sale request, passed in as a SaleAfterModel Parcelable under key
 * "order_model". onCreate builds the Chinese-locale date format and reads the model before calling
 * showDetail, which needs both. showDetail fills the status, amount, date, goods and reason views,
 * and uses the sale state to choose which sections to show.
 */
package com.draberia.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.draberia.apk.R;
import com.draberia.base.BaseActivity;
import com.draberia.model.SaleAfterModel;
import com.draberia.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class RefundDetailActivity extends BaseActivity {
    /**
     * Built once with a null marker; callers use args.getArgKey() when filling the intent.
     */
    public static final RefundDetailArgs args = new RefundDetailArgs(null);
    private static final String argKey = "order_model";
    public SimpleDateFormat dateFormat;
    public SaleAfterModel saleAfterModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);

        // The pattern puts year, month and day markers after each number and separates hour and
        // minute with a dot.
        this.dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH.mm", Locale.CHINA);
        this.saleAfterModel = (SaleAfterModel) getIntent().getParcelableExtra(args.getArgKey());


        showDetail(this.saleAfterModel);
    }

    public final void showDetail(SaleAfterModel saleAfterModel) {
        // State 0 reads as applying, 1 as application succeeded, and any other value as refund
        // refused.
        setTextById(R.id.tv_state, saleAfterModel.getSale_state() == 0 ? "申请中" : saleAfterModel.getSale_state() == 1 ? "申请成功" : "拒绝退款");
        setTextById(R.id.tv_money, saleAfterModel.getMoney());

        Calendar calendar = Calendar.getInstance();
        // addtime is in seconds, and multiplying by the long 1000L gives milliseconds in long
        // arithmetic; for example, 90 becomes 90000.
        calendar.setTimeInMillis(saleAfterModel.getAddtime() * 1000L);

        setTextById(R.id.tv_date, this.dateFormat.format(calendar.getTime()));
        setTextById(R.id.tv_good_name, saleAfterModel.getGoods_name());

        ImageLoader.loadWithPlaceholder((ImageView) findViewById(R.id.iv_goods), saleAfterModel.getGoods_picture(), R.drawable.ic_def);

        View moneyRow = findViewById(R.id.ll2);
        // The money row shows for states 0 and 1 and the ll0 block only for 2, so a state of 2
        // shows one section in place of the other.
        moneyRow.setVisibility(saleAfterModel.getSale_state() <= 1 ? View.VISIBLE : View.GONE);

        View refusedText = findViewById(R.id.ll0);
        refusedText.setVisibility(saleAfterModel.getSale_state() == 2 ? View.VISIBLE : View.GONE);

        // The labels read refund reason, refund amount, application time and refund number; the
        // number shown is the order_sn.
        setTextById(R.id.tv_reason, "退款原因：" + saleAfterModel.getSale_message());
        setTextById(R.id.tv_total_money, "退款金额：" + saleAfterModel.getMoney());

        // The same time is set again, so the dash-separated format shows the same moment as
        // tv_date.
        calendar.setTimeInMillis(saleAfterModel.getAddtime() * 1000L);
        setTextById(R.id.tv_add_time, "申请时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime()));
        setTextById(R.id.tv_refund_sn, "退款编号：" + saleAfterModel.getOrder_sn());
    }

    public static final class RefundDetailArgs {
        private RefundDetailArgs() {
        }

        public final String getArgKey() {
            return RefundDetailActivity.getArgKey();
        }


        public RefundDetailArgs(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String getArgKey() {
        return argKey;
    }
}
