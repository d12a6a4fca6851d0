/*
 * Holds the header row of a home list. It shows an image carousel and a four-column grid of eight
 * product categories. The constructor sets the grid layout and sizes the carousel from the screen
 * width. bindData fills the carousel and builds the grid adapter only on its first call. Each
 * image loaded later can re-apply the carousel height, this time from its measured width. Tapping
 * a category opens ProductListActivity with that category's name.
 */
package com.draberia.vh

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draberia.product.ProductListActivity
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoaderInterface

class HeadItemHolder(itemView: View) : BaseViewHolder(itemView) {
    val banner: Banner = itemView.findViewById(com.draberia.apk.R.id.banner)
    private val recyclerView: RecyclerView = itemView.findViewById(com.draberia.apk.R.id.rv_home_head)
    /**
     * categoryNames and menuIcons are parallel arrays: one grid position indexes both. They must
     * stay the same length and order.
     */
    val categoryNames = arrayOf("白酒", "葡萄酒", "黄酒", "饮料", "香烟", "食品", "茶叶", "其它")
    val menuIcons = intArrayOf(com.draberia.apk.R.mipmap.ic_home_menu_baijiu, com.draberia.apk.R.mipmap.ic_home_menu_putaojiu,
            com.draberia.apk.R.mipmap.ic_home_menu_yello_wine, com.draberia.apk.R.mipmap.ic_home_menu_drink,
            com.draberia.apk.R.mipmap.ic_home_menu_cigarette, com.draberia.apk.R.mipmap.ic_home_menu_food,
            com.draberia.apk.R.mipmap.ic_home_menu_tea, com.draberia.apk.R.mipmap.ic_home_menu_other)
    // Banner height as a fraction of its width
    val aspectRatio: Float = 0.44666666f

    init {
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 4)
        var layoutParams = banner.layoutParams
        // On a screen 1080 pixels wide this gives 0.44666666 × 1080 = 482.4, which truncates to
        // 482 pixels.
        layoutParams.height = (aspectRatio * itemView.resources.displayMetrics.widthPixels).toInt()
        banner.layoutParams = layoutParams
    }

    /**
     * A non-null adapter marks the holder as already set up. Later calls return at once and ignore
     * their bannerList, even if it differs.
     */
    fun bindData(bannerList: List<String>) {
        // Set up only once
        if (recyclerView.adapter != null) {
            return
        }
        banner.setImages(java.util.ArrayList(bannerList))
        banner.setImageLoader(object : ImageLoaderInterface<ImageView> {
            override fun createImageView(context: Context): ImageView? {
                return null
            }

            override fun displayImage(context: Context, path: Any, imageView: ImageView?) {
                // Glide loads into a SimpleTarget instead of straight into the view. That lets the
                // code set the drawable itself and then check the image's shape.
                Glide.with(context).load(path).into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(bannerDrawable: Drawable, animation: Transition<in Drawable>?) {
                        (imageView as ImageView).setImageDrawable(bannerDrawable)
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        // This is an exact float comparison. Only an image whose height/width
                        // matches aspectRatio exactly skips the resize. Any other image resets the
                        // height to aspectRatio times the carousel's current width, not to the
                        // image's own ratio.
                        if (bannerDrawable.intrinsicHeight.toFloat() / bannerDrawable.intrinsicWidth == aspectRatio) {
                            return
                        }
                        val layoutParams = banner.layoutParams
                        layoutParams.height = (aspectRatio * banner.width).toInt()
                        banner.layoutParams = layoutParams
                    }
                })
            }
        })
        banner.setBannerStyle(1)
        banner.start()
        // The list items come from categoryNames, so the grid shows eight cells whose titles are
        // set in convert.
        recyclerView.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(com.draberia.apk.R.layout.list_item_home_head_menu, listOf(*categoryNames)) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(com.draberia.apk.R.id.tv_home_menu_title, item)
            }

            override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                (holder.itemView.findViewById<View>(com.draberia.apk.R.id.iv_home_menu) as ImageView).setImageResource(menuIcons[position])
            }
        }
        (recyclerView.adapter as BaseQuickAdapter<String, BaseViewHolder>).setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(view.context, ProductListActivity::class.java)
            // The extra carries the category's display name, not its index.
            intent.putExtra("gc_type", categoryNames[position])
            view.context.startActivity(intent)
        })
    }
}
