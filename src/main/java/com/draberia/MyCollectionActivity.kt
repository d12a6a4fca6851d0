/*
 * Shows the user's saved goods in a list and lets them switch into an edit mode to select and
 * remove items. The activity owns the edit flag and the list of selected gids. The embedded
 * fragment reads both when binding rows and changes the list on row taps, select-all and
 * deselect-all. Toggling edit mode animates the bottom bar ctl1 by swapping between two
 * ConstraintSets, then rebinds the rows. Deleting sends the selected ids, then clears the
 * selection, leaves edit mode and reloads the list.
 */
package com.draberia

import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseViewHolder
import com.draberia.apk.R
import com.draberia.base.BaseActivity
import com.draberia.base.BaseListFragment
import com.draberia.base.BaseObserver
import com.draberia.model.BasicModel
import com.draberia.model.CollectionModel
import com.draberia.product.GoodDetailActivity
import com.draberia.util.ImageLoader
import com.draberia.view.TitleBar

class MyCollectionActivity : BaseActivity() {
    lateinit var titleBar: TitleBar
    var isEditing = false
    lateinit var myCollectionFragment: MyCollectionFragment
    /**
     * Shared with MyCollectionFragment, which adds and removes gids as rows are tapped; it is
     * emptied after a successful delete.
     */
    val selectedGids:ArrayList<String> = ArrayList<String>()
    val normalConstraints = ConstraintSet()
    val editConstraints = ConstraintSet()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mycollection)
        myCollectionFragment = supportFragmentManager.findFragmentById(R.id.fragment_my_collection) as MyCollectionFragment
        val rootView = findViewById<ConstraintLayout>(R.id.cst_collection)
        val ctl1 = findViewById<ConstraintLayout>(R.id.ctl1)
        // Both sets start as copies of the inflated layout, so they differ only in the ctl1
        // constraints changed below.
        normalConstraints.clone(rootView)
        editConstraints.clone(rootView)
        // While editing, ctl1 is pinned to the bottom of the parent; otherwise it sits just below it
        editConstraints.connect(R.id.ctl1,ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
        // Clearing the anchor copied from the layout leaves each set with a single vertical anchor
        // for ctl1.
        editConstraints.clear(R.id.ctl1,ConstraintSet.TOP)
        normalConstraints.connect(R.id.ctl1,ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
        normalConstraints.clear(R.id.ctl1,ConstraintSet.BOTTOM)

        titleBar = findViewById(R.id.titleBar)
        titleBar.tvRight.setOnClickListener {
            // Must run before applyTo so the constraint swap is animated rather than applied
            // instantly.
            TransitionManager.beginDelayedTransition(rootView)
            isEditing = !isEditing
            titleBar.setRightText(if(isEditing) "完成" else "编辑")
            if (isEditing) {
                editConstraints.applyTo(rootView)
            }else{
                normalConstraints.applyTo(rootView)
            }
            // Rebinding makes convert show or hide the check icons and reset row selection for the
            // new mode.
            myCollectionFragment.refreshAdapter()
        }
        findViewById<View>(R.id.tv_select_all).setOnClickListener {
            // The button's own selected state serves as the select-all toggle, flipped after the
            // fragment has updated the selection.
            if (it.isSelected){
                myCollectionFragment.deselectAll()
            }else{
                myCollectionFragment.selectAll()
            }
            it.isSelected = !it.isSelected
        }
        findViewById<View>(R.id.btn_delte_fav).setOnClickListener {
            // Comma-separated list of the selected goods ids
            val builder = StringBuilder()
            // Each id except the last gets a trailing comma, so ["3","7","9"] becomes "3,7,9"; an
            // empty selection sends an empty string.
            for (i in 0 until selectedGids.size) {
                builder.append(if(i == selectedGids.size -1) selectedGids[i] else selectedGids[i]+",")
            }
            createApiService().removeCollection(builder.toString(), DrabeRiaApp.getInstance().userIdOrLogin)
                    .compose(applyNetworkTransformer())
                    .subscribe(object : BaseObserver<BasicModel<Any>>(this@MyCollectionActivity){
                        override fun onSuccess(model: BasicModel<Any>) {
                            selectedGids.clear()
                            // Reuses the title-bar listener, which flips isEditing, restores the
                            // normal constraints and rebinds the rows.
                            titleBar.tvRight.performClick()
                            findViewById<View>(R.id.tv_select_all).isSelected = false
                            Toast.makeText(this@MyCollectionActivity,model.message,Toast.LENGTH_SHORT).show()
                            myCollectionFragment.onRefresh()
                        }
                    })
        }
    }

    /**
     * Binds collection rows and handles taps; its edit and selection state lives in the host
     * activity.
     */
    class MyCollectionFragment: BaseListFragment<CollectionModel, CollectionViewHolder>() {
        override fun getItemLayoutId(): Int =
            R.layout.list_item_my_collection

        override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(activity)

        override fun createViewHolder(view: View): CollectionViewHolder {
            return CollectionViewHolder(view)
        }

        override fun convert(helper: CollectionViewHolder, item: CollectionModel) {
            ImageLoader.loadWithPlaceholder(helper.goodsImage, item.goods_image, R.drawable.ic_def)
            helper.titleText.text = item.goods_name
            helper.priceText.text = item.coll_price
            // Rows are recycled, so selection is set on every bind and forced off outside edit
            // mode.
            if (collectionActivity.isEditing) {
                helper.itemView.isSelected = collectionActivity.selectedGids.contains(item.gid)
            }else{
                helper.itemView.isSelected = false
            }
            helper.checkIcon.visibility = if (!collectionActivity.isEditing) View.GONE else View.VISIBLE
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            refreshLayout.isRefreshing = true
            onRefresh()
            adapter.setOnItemClickListener { _, _, i ->
                if (collectionActivity.isEditing){
                    // In edit mode a tap toggles this row's gid in the shared selection.
                    val gid = adapter.getItem(i)?.gid
                    if (collectionActivity.selectedGids.contains(gid)){
                        collectionActivity.selectedGids.remove(gid)
                    }else{
                        collectionActivity.selectedGids.add(adapter.getItem(i)?.gid.toString())
                    }
                    // With 3 rows and 2 already selected, tapping the third makes the size 3 ==
                    // itemCount, so select-all is lit and the list is rebuilt in adapter order.
                    if (collectionActivity.selectedGids.size == adapter.itemCount) {
                        collectionActivity.findViewById<View>(R.id.tv_select_all).isSelected = true
                        selectAll()
                    }else{
                        collectionActivity.findViewById<View>(R.id.tv_select_all).isSelected = false
                    }
                    refreshAdapter()
                }else{
                    // Outside edit mode a tap opens the goods detail screen, passing the gid as
                    // the "gid" extra.
                    val intent = Intent(activity, GoodDetailActivity::class.java)
                    intent.putExtra("gid", adapter.getItem(i)?.gid)
                    startActivity(intent)
                }
            }
            collectionActivity = activity as MyCollectionActivity
        }

        lateinit var collectionActivity: MyCollectionActivity

        /**
         * Loads the user's collections; the list is replaced on success, and the refresh indicator
         * stops on both success and error.
         */
        override fun onRefresh() {
            createApiService().getCollections(DrabeRiaApp.getInstance().userIdOrLogin)
                    .compose(applyNetworkTransformer())
                    .subscribe(object : BaseObserver<BasicModel<List<CollectionModel>>>(){
                        override fun onSuccess(model: BasicModel<List<CollectionModel>>?) {
                            // A null model passes null to setNewData.
                            adapter.setNewData(model?.data)
                            stopRefresh()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            stopRefresh()
                        }
                    })
        }

        /**
         * Rebinds every visible row so convert picks up changes to isEditing or selectedGids.
         */
        fun refreshAdapter() {
            adapter.notifyDataSetChanged()
        }

        /**
         * Rebuilds the selection from scratch so no gid is added twice; the !! throws if any item
         * has a null gid.
         */
        fun selectAll() {
            collectionActivity.selectedGids.clear()
            for (i in 0 until adapter.itemCount){
                collectionActivity.selectedGids.add(adapter.getItem(i)?.gid!!)
            }
            refreshAdapter()
        }

        /**
         * Only the shared list is cleared; the tv_select_all state is left to the caller.
         */
        fun deselectAll() {
            collectionActivity.selectedGids.clear()
            refreshAdapter()
        }
    }

    /**
     * Looks up the row's image, price, title and check views once, so convert can reuse them on
     * each bind.
     */
    class CollectionViewHolder(view:View) : BaseViewHolder(view) {
        val goodsImage: ImageView = view.findViewById(R.id.iv_goods)
        val priceText: TextView = view.findViewById(R.id.tv_price)
        val titleText: TextView = view.findViewById(R.id.textView2)
        val checkIcon: ImageView = view.findViewById(R.id.iv_check)

    }
}
