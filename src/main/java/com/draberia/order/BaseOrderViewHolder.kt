/*
 * Base holder for an order row in a list. It fills the row's nested goods RecyclerView, sets the
 * total cost and goods-count text, and attaches an order-detail click for some order states. The
 * nested OrderGoodAdapter is created the first time a RecyclerView is bound and reused on later
 * binds through setNewData. A tap on a goods row is forwarded to itemView.performClick, so it acts
 * like a tap on the whole order. GoodViewHolder holds the views of one goods row for
 * OrderGoodAdapter.
 */
package com.draberia.order

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.draberia.adapter.BaseRecyclerAdapter
import com.draberia.apk.R
import com.draberia.model.OrderGoodModel
import com.draberia.model.OrderModel

open class BaseOrderViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Set only by the holder that creates the nested adapter. getAdapter returns it so goods
     * clicks can look up their item.
     */
    private var adapter: BaseRecyclerAdapter<*, OrderGoodModel>? = null
    lateinit var mRecyclerView: RecyclerView

    /**
     * Makes a goods row behave like the order row by replaying a click on itemView. This does
     * nothing unless bind has set a listener there.
     */
    protected fun onItemClick(view: View, model: OrderGoodModel?, position: Int) {
        itemView.performClick()
    }

    /**
     * The lookup is wrapped so that a failure is printed instead of thrown. bind uses
     * mRecyclerView, so it depends on the row layout containing R.id.rv.
     */
    init {
        try {
            mRecyclerView = view.findViewById(R.id.rv)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On rebind after recycling, the existing adapter only gets the new goods list, so no second
     * adapter or click listener is attached.
     */
    fun bindRecyclerView(recyclerView: RecyclerView, item: OrderModel) {
        if (recyclerView.adapter != null) {
            (recyclerView.adapter as BaseRecyclerAdapter<*, OrderGoodModel>).setNewData(item.goods)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            adapter = OrderGoodAdapter(item, item.goods)
            recyclerView.adapter = adapter

            adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    this@BaseOrderViewHolder.onItemClick(view, getAdapter()?.getItem(position), position)
                }
            })
        }
    }

    open fun bind(model: OrderModel) {
        bindRecyclerView(mRecyclerView, model)

        setText(R.id.tv_total_cost, model.order_amount)
        // The count adds up goods_num over all goods instead of counting rows. For example, two
        // goods with goods_num 2 and 3 show 5.
        setText(R.id.tv_good_count, "共" + getGoodCount(model) + "件商品  实付金额：")

        // Only states 40 and 50 or above get the detail click. The model is put in as a Parcelable, so
        // OrderModel must implement it.
        if (model.order_state == 40 || model.order_state >= 50) {
            itemView.setOnClickListener {
                val intent = Intent(itemView.context, OrderDetailActivity::class.java)
                intent.putExtra(OrderDetailActivity.getArgKey(), model)

                itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * A null goods list gives 0.
     */
    private fun getGoodCount(model: OrderModel): Int {
        var count = 0
        model.goods?.run {
            for (good in model.goods!!) {
                count += good.goods_num
            }
        }

        return count
    }

    fun getAdapter(): BaseRecyclerAdapter<*, OrderGoodModel>? {
        return this.adapter
    }

    /**
     * All five fields are non-null, so the row layout must contain every one of these ids or
     * construction fails.
     */
    open class GoodViewHolder(view: View) : BaseViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_title)
        val countView: TextView = view.findViewById(R.id.tv_count)
        val totalCostView: TextView = view.findViewById(R.id.tv_total_cost)
        val imageView: ImageView = view.findViewById(R.id.iv_goods)
        val serviceView: TextView = view.findViewById(R.id.btn_service)
    }
}
