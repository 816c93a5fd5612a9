/*
 * Binds a referral offer card and turns a tap on it into navigation. bind stores the payload in
 * referrals and fills in the title and image. The click listener, set once in init, reads
 * referrals at tap time, logs a CleverTap event and hands the payload to handleAction.
 * handleAction dispatches on the action string to either a deep link or WebViewActivity, and adds
 * default query parameters first for authenticated web links.
 */
package com.melrelin.mom.offers.referral

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.activities.WebViewActivity
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.utils.config.MyraOffersOnCheckoutReferrals
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.utils.appendDefaultQueryParams
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.isTrue
import com.melrelin.mom.utils.kotlinExtensions.loadUrl
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until bind runs, and private set keeps bind as the only writer. The listener reads
     * whichever payload was bound last, so a recycled holder navigates for its current row.
     */
    var referrals: MyraOffersOnCheckoutReferrals? = null
        private set

    init {
        // The event is logged on every tap, even one before bind. In that case handleAction does
        // nothing because referrals is null.
        itemView.findViewById<LinearLayout>(R.id.rl_referral_root).setOnClickListener {
            CleverTapUtil.getInstance(it.context).offersPageReferralBannerClicked()
            handleAction(it.context, referrals)
        }
    }

    private fun handleAction(context: Context, referrals: MyraOffersOnCheckoutReferrals?) {
        referrals?.let {
            // An action other than "deep_link" or "web_link" matches no branch, so the tap only
            // logs the event. Both branches need a non-null android_url, and web_link also needs
            // title_text, because !! throws NullPointerException otherwise.
            when {
                it.action == "deep_link" -> {
                    CommonMethods.doDeepLinkAction(
                        context,
                        it.android_url!!
                    )
                }

                it.action == "web_link" -> {
                    // Authenticated links carry the default query parameters
                    if (it.auth.isTrue()) {
                        // With auth true, android_url is parsed and rebuilt with the default query
                        // parameters, and the rebuilt string is opened. With auth not true, the
                        // else branch opens android_url unchanged.
                        val uri = Uri.parse(it.android_url!!)
                        val uriBuilder: Uri.Builder = uri.buildUpon()
                        uriBuilder.appendDefaultQueryParams()

                        val url = uriBuilder.build().toString()
                        openWebView(context, url, it.title_text!!)

                    } else {
                        openWebView(context, it.android_url!!, it.title_text!!)
                    }
                }
            }
        }
    }

    private fun openWebView(context: Context, url: String, title: String) {
        WebViewActivity.start(context, url, title)
    }

    fun bind(promoCodeBasedOnUi: MyraOffersOnCheckoutModelBasedOnUi) {
        // The cast throws ClassCastException when data is another type, so only referral items may
        // reach this holder.
        referrals = promoCodeBasedOnUi.data as MyraOffersOnCheckoutReferrals
        setTitle(referrals?.title_text)
        loadImage(referrals?.image_url)
    }

    fun loadImage(imageUrl: String?) {
        if(!imageUrl.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(R.id.iv_referral).loadUrl(
                imageUrl,
                R.drawable.ic_placeholder_offers
            )
            itemView.findViewById<ImageView>(R.id.iv_referral).visible()
        } else {
            itemView.findViewById<ImageView>(R.id.iv_referral).gone()
        }
    }

    fun setTitle(title: String?) {
        if(title.orEmpty().isNotEmpty()) {
            itemView.findViewById<MyraTextView>(R.id.tv_referral).text = title
            itemView.findViewById<MyraTextView>(R.id.tv_referral).visible()
        } else {
            itemView.findViewById<MyraTextView>(R.id.tv_referral).gone()
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): ReferralViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_referral_offer_card, parent, false)
            return ReferralViewHolder(view)
        }
    }
}
