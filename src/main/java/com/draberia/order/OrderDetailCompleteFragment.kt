/*
 * Shows a completed order's details: header fields and timestamps from an OrderModel passed in the
 * host activity's intent, plus a list of its goods, each with an after-sale button. When the view
 * is created, the order is read and bound and the goods adapter is built. Then the user's
 * after-sale records are fetched into saleAfterMap, keyed by good gid, and the list is redrawn.
 * Each row's button reads that map: a good with a record opens its refund details, and one without
 * opens a reason picker that submits a new after-sale request.
 */
package com.draberia.order

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.draberia.DrabeRiaApp
import com.draberia.adapter.BaseRecyclerAdapter
import com.draberia.apk.R
import com.draberia.base.BaseFragment
import com.draberia.base.BaseObserver
import com.draberia.model.BasicModel
import com.draberia.model.OrderGoodModel
import com.draberia.model.OrderModel
import com.draberia.model.SaleAfterModel
import com.draberia.util.ImageLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OrderDetailCompleteFragment : BaseFragment() {

    lateinit var mOrderModel: OrderModel

    /**
     * Maps a good's gid to its after-sale record. It is filled once by the getAfterSales response
     * and read by every row binding and button click, so rows bound before the response arrives
     * show no record.
     */
    val saleAfterMap = HashMap<String, SaleAfterModel>()

    /**
     * Holds the reason last picked in the dialog; each pick overwrites it before the request is
     * sent.
     */
    var selectedReason = ""

    lateinit var simpleDateFormat: SimpleDateFormat

    lateinit var baseRecyclerAdapter: BaseRecyclerAdapter<BaseOrderViewHolder.GoodViewHolder, OrderGoodModel>

    override fun getLayoutId(): Int
        = R.layout.fragment_order_detail_complete

    lateinit var recyclerView: RecyclerView

    lateinit var reasons: Array<String>

    private var viewCache: HashMap<Any, Any>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reasons = arrayOf("发错了", "质量有问题", "其它")
        // Must be set before bindOrder runs below, because bindOrder formats the four order
        // timestamps with it.
        simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        recyclerView = view.findViewById(R.id.rv)
        // The activity must carry an OrderModel extra under OrderDetailActivity's key; if the
        // activity or the extra is null, the !! throws a NullPointerException.
        mOrderModel = activity?.intent?.getParcelableExtra<OrderModel>(OrderDetailActivity.getArgKey())!!
        bindOrder(mOrderModel)
        // Runs after mOrderModel is assigned because the adapter is built from its goods list. It
        // also runs before the request, so the lateinit adapter exists when onSuccess calls
        // notifyDataSetChanged.
        setupRecyclerView()
        createApiService().getAfterSales(DrabeRiaApp.getInstance().getUserIdOrLogin())
            .compose(applyNetworkTransformer())
            .subscribe(object : BaseObserver<BasicModel<List<SaleAfterModel>>>(this, false) {
                override fun onSuccess(basicModel: BasicModel<List<SaleAfterModel>>) {
                    for (item in basicModel.getData()) {
                        // A later record with the same gid replaces an earlier one.
                        saleAfterMap.put(item.getGid(), item)
                    }
                    // Rebinds all rows so that convert picks up the newly loaded records.
                    baseRecyclerAdapter.notifyDataSetChanged()
                }
            })
    }

    fun setupRecyclerView() {

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        baseRecyclerAdapter = object : BaseRecyclerAdapter<BaseOrderViewHolder.GoodViewHolder, OrderGoodModel>(mOrderModel.getGoods()) {
            override fun getLayoutResId(viewType: Int): Int {
                return R.layout.include_list_item_order_goods
            }

            override fun createViewHolder(itemView: View, viewType: Int): BaseOrderViewHolder.GoodViewHolder {
                return BaseOrderViewHolder.GoodViewHolder(itemView)
            }

            override fun convert(holder: BaseOrderViewHolder.GoodViewHolder, orderGoodModel: OrderGoodModel, position: Int) {

                ImageLoader.loadWithPlaceholder(holder.imageView, orderGoodModel.getGoods_image(), R.drawable.ic_def)
                holder.titleView.setText(orderGoodModel.getGoods_name())
                holder.countView.setText("x" + orderGoodModel.getGoods_num())
                holder.totalCostView.setText(orderGoodModel.getGoods_amount())

                holder.serviceView.setVisibility(View.VISIBLE)

                // Without a record, this binding does not set the label text at all.
                if (saleAfterMap.containsKey(orderGoodModel.getGid())) {
                    holder.serviceView.setText(saleAfterMap.get(orderGoodModel.getGid())?.getSaleState())
                }

                holder.serviceView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The map is checked at click time, so a record that loaded after the row
                        // was bound still routes to the refund details.
                        if (saleAfterMap.containsKey(orderGoodModel.getGid())) {

                            val intent = Intent(activity, RefundDetailActivity::class.java)
                            intent.putExtra(RefundDetailActivity.getArgKey(), saleAfterMap.get(orderGoodModel.getGid()))

                            startActivity(intent)

                        } else {

                            AlertDialog.Builder(activity)
                                .setItems(reasons, object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        // which is the index of the tapped entry in the same
                                        // reasons array given to setItems.
                                        selectedReason = reasons[which]

                                        // The good is fetched by the position captured when the
                                        // row was bound, not from orderGoodModel.
                                        val item = baseRecyclerAdapter.getItem(position)

                                        createApiService().applyAfterSale(
                                            DrabeRiaApp.getInstance().getUserIdOrLogin(),
                                            item.getGid(),
                                            item.getGoods_amount(),
                                            mOrderModel.getOrder_sn(),
                                            selectedReason,
                                            item.getGoods_name(),
                                            item.getGoods_image(),
                                            "1")
                                            .compose(applyNetworkTransformer())
                                            .subscribe(object : BaseObserver<BasicModel<Any>>(activity) {
                                                override fun onSuccess(t: BasicModel<Any>?) {
                                                    Toast.makeText(activity, t?.message, Toast.LENGTH_SHORT).show()
                                                }
                                            })
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show()
                        }
                    }
                })
            }
        }
        recyclerView.setAdapter(baseRecyclerAdapter)
    }

    fun clearCache() {
        viewCache?.clear()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private fun bindOrder(model: OrderModel) {

        // state 10 shows the countdown until the order is cancelled automatically
        if (model.getOrder_state() == 10) {
            setTextById(R.id.tv_sub, WaitingForPayFragment.formatter.formatSurplusTime(model) + "后订单将自动取消")
        }

        setTextById(R.id.tv_receiver, "收货人" + model.getBuyer_name())
        setTextById(R.id.tv_phone, model.getUser_phone())
        setTextById(R.id.tv_address, "收货地址:" + model.getAddress_id())
        setTextById(R.id.tv_order_sn, "订单编号：" + model.getOrder_sn())

        // One Calendar is reused for all four times; each setTimeInMillis overwrites the previous
        // instant just before it is formatted.
        val calendar = Calendar.getInstance()
        // Order times are in seconds, and the Long literal keeps the product in Long arithmetic.
        // For example, 1500000000 s becomes 1500000000000 ms, which is beyond Int range.
        calendar.setTimeInMillis(model.getAdd_time() * 1000L)
        setTextById(R.id.tv_create_time, "创建时间：" + simpleDateFormat.format(calendar.getTime()))

        calendar.setTimeInMillis(model.getPayment_time() * 1000L)
        setTextById(R.id.tv_pay_time, "付款时间：" + simpleDateFormat.format(calendar.getTime()))

        calendar.setTimeInMillis(model.getSend_time() * 1000L)
        setTextById(R.id.tv_dev_time, "发货时间：" + simpleDateFormat.format(calendar.getTime()))

        calendar.setTimeInMillis(model.getTrade_time() * 1000L)
        setTextById(R.id.tv_complete_time, "成交时间：" + simpleDateFormat.format(calendar.getTime()))

        // Fee and amount strings are shown exactly as the model gives them, with no formatting.
        setTextById(R.id.tv_delivery_cost, model.getShipping_fee())
        setTextById(R.id.tv_real_cost, model.getOrder_amount())

    }
}
