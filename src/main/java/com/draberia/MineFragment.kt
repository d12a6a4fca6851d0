/*
 * Builds the "mine" tab, which shows the user's avatar and name, a saler login button and entry
 * points to orders, coupons, addresses, invoices and settings. The status bar colour is set when
 * the view is created and switched each time the tab is hidden or shown. The displayed user is
 * refreshed from the app's current user on every resume, and also from EventBus UserInfoEvent and
 * LogoutEvent handlers. One shared click listener routes every tap: saler login always opens,
 * while any other entry first sends a logged-out user to MsgLoginActivity.
 */
package com.draberia

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draberia.address.ChooseAddressActivity
import com.draberia.apk.R
import com.draberia.base.BaseFragment
import com.draberia.coupon.MyCouponActivity
import com.draberia.event.LogoutEvent
import com.draberia.event.UserInfoEvent
import com.draberia.model.UserInfoModel
import com.draberia.order.MyOrderActivity
import com.draberia.order.RefundAndAftermarketActivity
import com.draberia.receipt.InvoiceManagerActivity
import com.draberia.saler.SalerLoginActivity
import com.draberia.user.MyInfoActivity
import com.draberia.util.ImageLoader
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseFragment() {

    /**
     * Runs when the tab is shown or hidden. The isAdded guard comes first because the body uses
     * activity!! and view!!, which would throw on a detached fragment.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isAdded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The status bar turns colorPrimaryDark while this tab is hidden and mine_red
                // while it is visible.
                activity!!.window.statusBarColor = resources.getColor(if (hidden) R.color.colorPrimaryDark else R.color.mine_red)
            }
            // The saler login button is shown only to a logged-out user, so it is recomputed from
            // the app's login state each time the tab's visibility changes.
            view!!.findViewById<View>(R.id.btn_saler_login).visibility = if (DrabeRiaApp.getInstance().isLoggedIn) View.GONE else View.VISIBLE
        }
    }


    /**
     * Requires the fragment's view to exist. The avatar falls back to ic_user_avator when it has
     * no image. TextUtils.isEmpty treats null and "" alike, so an empty nickname shows user_name
     * instead.
     */
    private fun updateUserInfo(user: UserInfoModel) {
        ImageLoader.loadWithPlaceholder(view!!.findViewById<ImageView>(R.id.iv_avator), user.user_avatar, R.mipmap.ic_user_avator)

        view!!.findViewById<TextView>(R.id.tv_user_name).text = if (TextUtils.isEmpty(user.nickname)) user.user_name else user.nickname
        // Runs after setOnClickListener has made the view clickable. Clearing the flag here means
        // a displayed user's name does not react to touch.
        view!!.findViewById<View>(R.id.tv_user_name).isClickable = false
    }


    /**
     * Applies user data pushed through EventBus without waiting for the next onResume.
     */
    @Subscribe fun onEvent(loginEvent: UserInfoEvent) {
        updateUserInfo(loginEvent.userInfo)
    }

    @Subscribe fun onEvent(logoutEvent: LogoutEvent) {
        // An empty model resets the avatar and name to their placeholder display; the name is
        // clickable again, so a tap reaches the login screen.
        updateUserInfo(UserInfoModel())
        view!!.findViewById<View>(R.id.tv_user_name).isClickable = true
        // The button is shown again only if the app reports that no one is logged in.
        view!!.findViewById<View>(R.id.btn_saler_login).visibility = if (DrabeRiaApp.getInstance().isLoggedIn) View.GONE else View.VISIBLE
    }


    /**
     * Sets the red status bar before inflating, so the colour is right on first display before any
     * onHiddenChanged call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (isAdded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity!!.window.statusBarColor = resources.getColor(R.color.mine_red)
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    /**
     * All fourteen views share the same listener, which tells them apart by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.tv_fav).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_coupon).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_red_packet).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_address).setOnClickListener(listener)
        view.findViewById<View>(R.id.ctl3).setOnClickListener(listener)
        view.findViewById<View>(R.id.constraintLayout4).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_ticket_manage).setOnClickListener(listener)
        view.findViewById<View>(R.id.tv_user_name).setOnClickListener(listener)
        view.findViewById<View>(R.id.btn_setting).setOnClickListener(listener)
        view.findViewById<View>(R.id.iv_avator).setOnClickListener(listener)
        view.findViewById<View>(R.id.constraintLayout2).setOnClickListener(listener)
        view.findViewById<View>(R.id.constraintLayout).setOnClickListener(listener)
        view.findViewById<View>(R.id.constraintLayout3).setOnClickListener(listener)
        view.findViewById<View>(R.id.btn_saler_login).setOnClickListener(listener)
    }

    /**
     * The order of checks matters. Saler login is handled before the login gate, so a logged-out
     * user can still reach it.
     */
    private val listener = View.OnClickListener { v ->
        if (v.id == R.id.btn_saler_login) {
            openActivity(SalerLoginActivity::class.java)
            return@OnClickListener
        }

        // When no one is logged in, any other entry goes to the login screen instead of its own
        // target.
        if (!DrabeRiaApp.getInstance().isLoggedIn) {
            startActivity(Intent(activity, MsgLoginActivity::class.java))
            return@OnClickListener
        }

        when (v.id) {
            R.id.iv_avator -> startActivity(Intent(activity, MyInfoActivity::class.java))
            R.id.tv_user_name -> startActivity(Intent(activity, MsgLoginActivity::class.java))
            // The three order entries pass "position" values 2, 1 and 3 to MyOrderActivity. ctl3
            // passes no extra, so that activity uses its own default.
            R.id.constraintLayout -> startActivity(Intent(activity, MyOrderActivity::class.java).putExtra("position", 2))
            R.id.constraintLayout2 -> startActivity(Intent(activity, MyOrderActivity::class.java).putExtra("position", 1))
            R.id.constraintLayout3 -> startActivity(Intent(activity, MyOrderActivity::class.java).putExtra("position", 3))
            R.id.ctl3 -> startActivity(Intent(activity, MyOrderActivity::class.java))
            R.id.constraintLayout4 -> startActivity(Intent(activity, RefundAndAftermarketActivity::class.java))
            R.id.tv_coupon -> startActivity(Intent(activity, MyCouponActivity::class.java))
            R.id.btn_setting -> startActivity(Intent(activity, SettingActivity::class.java))
            R.id.tv_address -> startActivity(Intent(activity, ChooseAddressActivity::class.java))
            R.id.tv_red_packet -> startActivity(Intent(activity, RedBagActivity::class.java))
            R.id.tv_ticket_manage -> startActivity(Intent(activity, InvoiceManagerActivity::class.java))
            R.id.tv_fav -> startActivity(Intent(activity, MyCollectionActivity::class.java))
        }
    }

    /**
     * Reloads the current user each time the fragment resumes, so changes made on other screens
     * appear when the user returns. When logged out, only the button changes, and the displayed
     * info is left as it is.
     */
    override fun onResume() {
        super.onResume()
        val app = DrabeRiaApp.getInstance()
        val btnSalerLogin = view!!.findViewById<View>(R.id.btn_saler_login)
        if (app.isLoggedIn) {
            updateUserInfo(app.currentUser)
            btnSalerLogin.visibility = View.GONE
        } else {
            btnSalerLogin.visibility = View.VISIBLE
        }
    }


}
