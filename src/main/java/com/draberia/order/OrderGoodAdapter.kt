/*
 * Adapter for the goods rows inside one order. Each row is inflated from a single layout, and the
 * holder creation and binding steps are delegated to protected helpers. Each good is shown with
 * its image (falling back to ic_def), its name, its quantity and its amount.
 */
package com.draberia.order

import android.view.View
import com.draberia.adapter.BaseRecyclerAdapter
import com.draberia.apk.R
import com.draberia.model.OrderGoodModel
import com.draberia.model.OrderModel
import com.draberia.util.ImageLoader

class OrderGoodAdapter(private val model: OrderModel, list: List<OrderGoodModel>?) : BaseRecyclerAdapter<BaseOrderViewHolder.GoodViewHolder, OrderGoodModel>(list) {
    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.include_list_item_order_goods
    }

    /**
     * A missing item view type is passed through unused, because every row is the same
     * GoodViewHolder.
     */
    override fun createViewHolder(view: View, viewType: Int): BaseOrderViewHolder.GoodViewHolder? {
        return createGoodViewHolder(view, viewType)
    }

    protected fun createGoodViewHolder(itemView: View, viewType: Int): BaseOrderViewHolder.GoodViewHolder? {
        return BaseOrderViewHolder.GoodViewHolder(itemView)
    }

    override fun convert(holder: BaseOrderViewHolder.GoodViewHolder, data: OrderGoodModel, position: Int) {
        bindGoodViewHolder(holder, data, position)
    }

    /**
     * The amount string is shown as given, with no formatting.
     */
    protected fun bindGoodViewHolder(holder: BaseOrderViewHolder.GoodViewHolder, orderGoodModel: OrderGoodModel, position: Int) {
        ImageLoader.loadWithPlaceholder(holder.imageView, orderGoodModel.goods_image, R.drawable.ic_def)
        holder.titleView.text = orderGoodModel.goods_name
        // For example, goods_num 3 is displayed as "x3".
        holder.countView.text = "x" + orderGoodModel.goods_num
        holder.totalCostView.text = orderGoodModel.goods_amount
    }
}
