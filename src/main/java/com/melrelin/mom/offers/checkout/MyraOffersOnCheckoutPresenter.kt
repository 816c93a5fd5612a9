/*
 * Builds the row list for a checkout offers screen and relays offer actions from the event bus to
 * the view and the caller. Before offers arrive, getPromoCodes returns a placeholder list, and
 * onResumeRefresh fetches offers for orderId when responsePromoCodes is empty, passing them to
 * OffersCheckoutResponseObserver. buildOfferList turns a response into rows grouped by category,
 * with each category split into a redeemable section and a non-redeemable section. It reports
 * per-category counts to CleverTap and hands the rows to a callback that the config manager calls
 * after loading properties. Event handlers dismiss the view and pass the chosen code to
 * onPromoApplied, or open the see-more sheet.
 */
package com.melrelin.mom.offers.checkout

import com.melrelin.mom.api.ApiClient
import com.melrelin.mom.base.BasePresenter
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckouOnTermsAndConditions
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckoutOnApplyEvent
import com.melrelin.mom.ui.cart.offers.events.MyraOffersOnCheckoutOnApplyManuallyEvent
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.ui.cart.offers.utils.config.MyraOffersOnCheckoutConfigManager
import com.melrelin.mom.utils.CleverTapUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view may be null, so every view call uses a safe call; onPromoApplied receives either a code
 * picked from the list or a code typed in by hand.
 */
class MyraOffersOnCheckoutPresenter(
    val view: OffersCheckoutView?,
    private val orderId: String,
    private val onPromoApplied: (code: String) -> Unit
) : BasePresenter(),
    OffersCheckoutListener {

    /**
     * onResumeRefresh skips the network fetch while this holds at least one code.
     */
    var responsePromoCodes: ArrayList<MyraOffersOnCheckoutResponsePromoCode>? = null

    override fun onStart() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            EventBus.getDefault().register(this)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * A null list and an empty list both trigger the fetch; the request runs on the io scheduler,
     * and its results go to an observer built around this presenter.
     */
    override fun onResumeRefresh() {
        if (responsePromoCodes.isNullOrEmpty()) {
            ApiClient.getCachedMyraApi().getMyraOffersOnCheckout(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(OffersCheckoutResponseObserver(this))
        }
    }

    /**
     * The placeholder has five rows: COUPON_HEADER, DIVIDER, two LOADING_SHIMMER_VIEW rows, then a
     * closing DIVIDER.
     */
    override fun getPromoCodes(): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {
        return addLoadingShimmer(addCouponHeader(ArrayList<MyraOffersOnCheckoutModelBasedOnUi>()))
    }

    /**
     * The row is dismissed before the code is forwarded; a promo with a null code throws at the
     * non-null assertion, after the dismiss has already happened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MyraOffersOnCheckoutOnApplyEvent) {
        view?.dismissView()

        val applyPromoCode = event.promocode.code!!
        onPromoApplied(applyPromoCode)
    }

    /**
     * Rows reaching here are submitted with backgroundRefresh false, so dispatchToView would use
     * showPromoCodes rather than the background variant.
     */
    override fun onPromoCodesLoaded(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) {
        loadConfigThenSubmit(promoCodesBasedOnUi, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MyraOffersOnCheckoutOnApplyManuallyEvent) {
        view?.dismissView()

        onPromoApplied(event.promoCodeString)
    }

    /**
     * Only an explicit NON_REDEEMABLE type selects the non-redeemable view; a null type or any
     * other value keeps REDEEMABLE_VIEW.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MyraOffersOnCheckouOnTermsAndConditions) {

        var uiType = MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW
        val redeemableType = event.promocode.redeemable_type

        if (redeemableType != null) {
            if (redeemableType == MyraOffersOnCheckoutResponsePromoCode.NON_REDEEMABLE) {
                uiType = MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW
            }
        }

        view?.showSeeMoreSheet(event.promocode, uiType)
    }

    /**
     * Rows start with the coupon header and a divider; a null or empty input adds nothing more and
     * goes down the no-coupons callback path.
     */
    fun buildOfferList(ps:ArrayList<MyraOffersOnCheckoutResponsePromoCode>?) {
        val s = ArrayList<MyraOffersOnCheckoutModelBasedOnUi>()

        var x = addCouponHeader(s)

        if (ps != null && ps.isNotEmpty()) {
            // Sorting by category puts equal categories next to each other, so the distinct list
            // collected below follows the sorted category order.
            if (ps.size > 1) {
                ps?.sortWith(CategoryComparator())
            }

            // Distinct categories, in the order they first appear
            val g = ArrayList<String>()
            ps.forEach {
                // An offer with a null category throws here, so every offer in a non-empty
                // response needs offer_category.
                val category = it.offer_category!!
                if (!g.contains(category))
                    g.add(category)
            }

            // Worked example: categories [B, A, A] sort to [A, A, B], giving g = [A, B]; the two A
            // offers become one group and the B offer a second group.
            g.forEach {
                var lst = ps.filterTo(ArrayList()) { t ->
                    t.offer_category == it
                }

                if (lst.size > 1) {
                    lst.sortWith(RedeemableFirstComparator(this, ps, x))
                }

                // Redeemable rows always come before non-redeemable rows within a category. An
                // offer whose redeemable_type matches neither constant is left out of both
                // sections.
                addRedeemableSection(x, lst)
                addNonRedeemableSection(x, lst)
            }
            this.reportOffersPageLoaded(g, ps)
            // Rows built from real offers are submitted with backgroundRefresh true.
            this.loadConfigThenSubmit(x, true)
        } else {
            loadConfigThenDispatch(x, true)
        }
    }

    private fun addRedeemableSection(
        x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
        lst: ArrayList<MyraOffersOnCheckoutResponsePromoCode>
    ) {
        val redeemableLst = lst.filterTo(ArrayList()) { ft -> ft.redeemable_type == MyraOffersOnCheckoutResponsePromoCode.REDEEMABLE }

        if (redeemableLst.isNotEmpty()) {
            this.addPromoSection(
                x,
                redeemableLst,
                MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER,
                MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_HEADER_DISABLED,
                MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW,
                MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW_DISABLED
            )
        }
    }

    // Counts offers per category by lock and enabled state for analytics
    private fun reportOffersPageLoaded(
        g: ArrayList<String>,
        ps: ArrayList<MyraOffersOnCheckoutResponsePromoCode>
    ) {
        // Keys are category names; each value maps the four lock/enabled bucket names to counts.
        val categoryStats = HashMap<String, HashMap<String, Int>>()
        g.forEach {
            val lst = ps.filterTo(ArrayList()) { ft -> ft.offer_category == it }

            val h = HashMap<String, Int>()
            // A null is_locked or is_enabled counts as false, so an offer with is_locked null and
            // is_enabled true falls into unlock_enabled.
            val le = lst.filterTo(ArrayList()) { ft -> !isPromoLocked(ft) && isPromoEnabled(ft) }
            val lu =
                lst.filterTo(ArrayList()) { ft -> isPromoLocked(ft) && isPromoEnabled(ft) }
            val ue = lst.filterTo(ArrayList()) { ft -> !isPromoLocked(ft) && !isPromoEnabled(ft) }
            val uu =
                lst.filterTo(ArrayList()) { ft -> isPromoLocked(ft) && !isPromoEnabled(ft) }
            h.put("unlock_enabled", le.size)
            h.put("lock_enabled", lu.size)
            h.put("unlock_disabled", ue.size)
            h.put("lock_disabled", uu.size)
            categoryStats[it] = h
        }

        // The total passed is the full response size, which matches the bucket sum only when every
        // offer has a category.
        CleverTapUtil.getInstance().offersPageLoaded(ps.size, categoryStats)
    }

    private fun addNonRedeemableSection(
        x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
        lst: ArrayList<MyraOffersOnCheckoutResponsePromoCode>
    ) {
        val nonRedeemableLst = lst.filterTo(ArrayList()) { ft -> ft.redeemable_type == MyraOffersOnCheckoutResponsePromoCode.NON_REDEEMABLE }

        if (nonRedeemableLst.isNotEmpty()) {
            this.addPromoSection(
                x,
                nonRedeemableLst,
                MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER,
                MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_HEADER_DISABLED,
                MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW,
                MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW_DISABLED
            )
        }
    }

    /**
     * Mutates x in place and returns the same list. Example: enabled then disabled redeemable
     * offers give REDEEMABLE_HEADER, REDEEMABLE_VIEW_DISABLED, DIVIDER.
     */
    private fun addPromoSection(
        x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
        list: ArrayList<MyraOffersOnCheckoutResponsePromoCode>,
        headerEnabledId: Int,
        headerDisabledId: Int,
        viewEnabledId: Int,
        viewDisabledId: Int
    ): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {

        // The first offer of a section is shown as its header
        for (p in 0 until list.size) {
            // Both types are computed for each offer, but only one is used, depending on the
            // offer's position.
            val headerType = pickHeaderType(list[p], headerEnabledId, headerDisabledId)
            val viewType = pickViewType(list[p], viewEnabledId, viewDisabledId)

            if (p == 0) {
                x.add(MyraOffersOnCheckoutModelBasedOnUi(headerType, list[p]))
            } else {
                x.add(MyraOffersOnCheckoutModelBasedOnUi(viewType, list[p]))
            }
        }

        // Each non-empty section ends with its own divider.
        x.add(MyraOffersOnCheckoutModelBasedOnUi(MyraOffersOnCheckoutModelBasedOnUi.DIVIDER, null))
        return x
    }

    private fun pickHeaderType(
        promo: MyraOffersOnCheckoutResponsePromoCode,
        headerEnabledId: Int,
        headerDisabledId: Int
    ): Int {
        return if (isPromoEnabled(promo))
            headerEnabledId
        else
            headerDisabledId
    }

    private fun pickViewType(
        promo: MyraOffersOnCheckoutResponsePromoCode,
        viewEnabledId: Int,
        viewDisabledId: Int
    ): Int {
        return if (isPromoEnabled(promo))
            viewEnabledId
        else
            viewDisabledId
    }

    private fun addCouponHeader(x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {
        x.add(MyraOffersOnCheckoutModelBasedOnUi(MyraOffersOnCheckoutModelBasedOnUi.COUPON_HEADER, null))
        return addDivider(x)
    }

    fun addDivider(x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {
        x.add(MyraOffersOnCheckoutModelBasedOnUi(MyraOffersOnCheckoutModelBasedOnUi.DIVIDER, null))
        return x
    }

    fun addEndView(x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {
        x.add(MyraOffersOnCheckoutModelBasedOnUi(MyraOffersOnCheckoutModelBasedOnUi.END_VIEW, null))
        return x
    }

    /**
     * A missing is_enabled flag counts as disabled, which affects row types, sort order and
     * analytics buckets alike.
     */
    fun isPromoEnabled(promo: MyraOffersOnCheckoutResponsePromoCode) =
        promo.is_enabled ?: false

    private fun isPromoLocked(promo: MyraOffersOnCheckoutResponsePromoCode) =
        promo.is_locked ?: false

    private fun addLoadingShimmer(x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>): ArrayList<MyraOffersOnCheckoutModelBasedOnUi> {
        // Two shimmer rows are added, then a divider.
        for (p in 1..2) {
            x.add(MyraOffersOnCheckoutModelBasedOnUi(MyraOffersOnCheckoutModelBasedOnUi.LOADING_SHIMMER_VIEW, null))
        }
        return addDivider(x)
    }

    /**
     * The flag only decides which view method receives the rows; the list itself is passed
     * unchanged.
     */
    fun dispatchToView(
        promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>,
        backgroundRefresh: Boolean
    ) {
        if (backgroundRefresh)
            view?.showPromoCodesFromBackground(promoCodesBasedOnUi)
        else
            view?.showPromoCodes(promoCodesBasedOnUi)
    }

    /**
     * The two loaders differ only in the callback class. Each callback receives this presenter,
     * the rows and the refresh flag.
     */
    private fun loadConfigThenSubmit(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>, backgroundRefresh: Boolean) {
        MyraOffersOnCheckoutConfigManager
            .instance
            .loadProperties(ReferralsPromotionsCallback(this, promoCodesBasedOnUi, backgroundRefresh))
    }

    private fun loadConfigThenDispatch(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>, backgroundRefresh: Boolean) {
        MyraOffersOnCheckoutConfigManager
            .instance
            .loadProperties(NoCouponsPromotionsCallback(this, promoCodesBasedOnUi, backgroundRefresh))
    }

    // Enabled offers are ordered ahead of disabled ones
    private class RedeemableFirstComparator(private val t: MyraOffersOnCheckoutPresenter, private val ps: ArrayList<MyraOffersOnCheckoutResponsePromoCode>, private val x: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) : Comparator<MyraOffersOnCheckoutResponsePromoCode> {
        /**
         * A null entry sorts after any non-null entry.
         */
        override fun compare(a: MyraOffersOnCheckoutResponsePromoCode?, b: MyraOffersOnCheckoutResponsePromoCode?): Int {
            if (a == null) return 1
            if (b == null) return -1

            if (t.isPromoEnabled(a) && t.isPromoEnabled(b))
                return 0

            if (t.isPromoEnabled(a)) return -1
            return 1
        }
    }

}

/**
 * Orders offers by offer_category using compareValues, which places a null category before any
 * non-null one; null offers sort last.
 */
private class CategoryComparator : Comparator<MyraOffersOnCheckoutResponsePromoCode> {
    override fun compare(a: MyraOffersOnCheckoutResponsePromoCode?, b: MyraOffersOnCheckoutResponsePromoCode?): Int {
        if (a == null) return 1
        if (b == null) return -1

        return compareValues(a.offer_category, b.offer_category)
    }
}
