/*
 * Shows a salesperson's achievement summary. It greets the signed-in salesperson from the app-wide
 * salerUser and shows their avatar. It then fetches that salesperson's yesterday, monthly and
 * yearly sales figures and writes them into text views. Tapping either of two summary areas asks
 * the host activity to switch views.
 */
package com.draberia.saler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draberia.util.ImageLoader
import android.widget.ImageView

class AchievementFragment : com.draberia.base.BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.draberia.apk.R.layout.fragment_achievement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both areas send clicks to the same onClick, so they behave the same way.
        view.findViewById<View>(com.draberia.apk.R.id.ctl1).setOnClickListener(this)
        view.findViewById<View>(com.draberia.apk.R.id.ctl2).setOnClickListener(this)
        setTextById(com.draberia.apk.R.id.tv_user_name, "欢迎您，" + com.draberia.DrabeRiaApp.getInstance().salerUser.sale_name)
        ImageLoader.loadWithPlaceholder(view.findViewById<ImageView>(com.draberia.apk.R.id.iv_avator), com.draberia.DrabeRiaApp.getInstance().salerUser.sale_avatar, com.draberia.apk.R.drawable.ic_def)
        // The request is keyed by the saler_id of the same salerUser that supplied the greeting
        // and avatar.
        createApiService()
            .getSalerAchievement(com.draberia.DrabeRiaApp.getInstance().salerUser.saler_id)
            .compose(applyNetworkTransformer())
            .subscribe(object : com.draberia.base.BaseObserver<com.draberia.model.BasicModel<com.draberia.model.saler.SalerAchievementModel>>(activity, true) {
                override fun onSuccess(model: com.draberia.model.BasicModel<com.draberia.model.saler.SalerAchievementModel>) {
                    // Only an exact 0.0 is shown as the bare "0". Every other amount, however
                    // small, goes through formatMoney.
                    setTextById(com.draberia.apk.R.id.tv_price, if (model.data.yesterday_price == 0.0) "0" else com.draberia.util.NumberUtils.formatMoney(model.data.yesterday_price))
                    setTextById(com.draberia.apk.R.id.tip, "销售" + com.draberia.util.NumberUtils.formatCount(model.data.yesterday_num).toString() + "件商品")
                    // The monthly count is the only one formatted with String.format. "%,d" adds
                    // the default locale's grouping separators, so 12345 becomes "12,345" in a
                    // locale that groups with commas. The other counts use formatCount.
                    val monthNum = String.format("%,d", model.data.monthly_num)
                    setTextById(com.draberia.apk.R.id.tv_month_num, "销售" + monthNum + "件商品")
                    // Nonzero amounts go through formatMoney like yesterday's, so 1234.5 shows as
                    // "1,234.50". Only an exact zero becomes "0".
                    setTextById(com.draberia.apk.R.id.tv_month_sale_total, "销售金额" + if (model.data.monthly_price == 0.0) "0" else com.draberia.util.NumberUtils.formatMoney(model.data.monthly_price))
                    setTextById(com.draberia.apk.R.id.tv9, "销售" + com.draberia.util.NumberUtils.formatCount(model.data.year_num).toString() + "件商品")
                    setTextById(com.draberia.apk.R.id.tv_year_sale_total, "销售金额 " + if (model.data.year_price == 0.0) "0" else com.draberia.util.NumberUtils.formatMoney(model.data.year_price))

                }
            })
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The cast requires this fragment to be hosted by AchievementActivity. Any other host
            // throws ClassCastException on click.
            com.draberia.apk.R.id.ctl1, com.draberia.apk.R.id.ctl2 -> {
                (activity as AchievementActivity).showAchievementFragment()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
