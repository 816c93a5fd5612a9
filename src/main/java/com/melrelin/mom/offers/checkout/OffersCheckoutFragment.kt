/*
 * Shows the checkout offers list as a full-screen bottom dialog fragment. Promo codes come from an
 * OffersCheckoutListener, which must be set through setListener; if none is set when the fragment
 * resumes, the fragment dismisses itself. Once the activity exists, the list is pulled from the
 * listener, rendered through a PromoCodesAdapter in a RecyclerView, and reported back to the
 * listener. Later lists arrive through showPromoCodes, or through showPromoCodesFromBackground
 * from other threads. showSeeMoreSheet opens a separate BottomSheetDialog with the coupon card,
 * its HTML terms in a WebView, and an apply button.
 */
package com.melrelin.mom.offers.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelin.mom.R
import com.melrelin.mom.base.BaseBottomDialogFragment
import com.melrelin.mom.offers.checkout.adapter.PromoCodesAdapter
import com.melrelin.mom.ui.cart.offers.binders.NonRedeemableCardBinder
import com.melrelin.mom.ui.cart.offers.binders.RedeemableCardBinder
import com.melrelin.mom.permission.NoChangeItemAnimator
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutModelBasedOnUi
import com.melrelin.mom.ui.cart.offers.models.MyraOffersOnCheckoutResponsePromoCode
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.views.MyraTextView

class OffersCheckoutFragment : BaseBottomDialogFragment(), OffersCheckoutView {

    /**
     * Inflated once and then reused: onCreateView only inflates while this is null, so a second
     * call returns the same root without running initViews again.
     */
    private var rootView: View? = null

    /**
     * Created on the first showPromoCodes call; later calls only hand new data to it.
     */
    private var promoCodesAdapter: PromoCodesAdapter? = null

    /**
     * Source of promo codes and lifecycle callbacks; if it is still null at onResume, the fragment
     * dismisses itself.
     */
    private var listener: OffersCheckoutListener? = null

    /**
     * Takes no arguments, so the listener has to be supplied separately through setListener.
     */
    companion object OffersCheckoutFactory {
        fun createFragment() : OffersCheckoutFragment {
            return OffersCheckoutFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    /**
     * Runs once the dialog exists, which setSoftInputAdjust needs because it reaches the dialog
     * window through non-null assertions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSoftInputAdjust()
        // Loading here relies on onCreateView having already set rootView, since showPromoCodes
        // dereferences it.
        loadPromoCodes()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myra_offers_on_checkout, container, false)
            initViews()
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        listener?.onStart()
    }

    override fun onResume() {
        super.onResume()
        // With no listener there is nothing to load or refresh, so the dialog closes, and the
        // null-safe calls below do nothing.
        if (null == listener) {
            dismiss()
        }
        listener?.onStop()
        // Asks the listener to refresh on every resume, including the first one after creation.
        listener?.onResumeRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setSoftInputAdjust() {
        // Keeps the soft keyboard hidden when the dialog window opens; throws if the dialog or its
        // window is missing.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Must be called before onActivityCreated for the first load to find data, and before onResume
     * to avoid the self-dismiss.
     */
    fun setListener(listener: OffersCheckoutListener?) {
        this.listener = listener
    }

    /**
     * A null list skips both rendering and the loaded callback; an empty list is still rendered
     * and reported.
     */
    fun loadPromoCodes() {
        val promoCodes = listener?.getPromoCodes()
        promoCodes?.let {
            showPromoCodes(it)
            listener?.onPromoCodesLoaded(it)
        }
    }

    /**
     * Touches views, so it must run on the main thread. The first call seeds the adapter with a
     * copy of the list, so it does not hold the caller's ArrayList. It then configures the
     * RecyclerView once with an animator, a vertical linear layout and the adapter.
     */
    override fun showPromoCodes(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) {
        if (promoCodesAdapter == null) {
            val list = ArrayList<MyraOffersOnCheckoutModelBasedOnUi>()
            list.addAll(promoCodesBasedOnUi)
            promoCodesAdapter = PromoCodesAdapter(list)
            rootView!!.findViewById<RecyclerView>(R.id.rv_myra_offers_on_checkout_coupons).itemAnimator =
                NoChangeItemAnimator()
            rootView!!.findViewById<RecyclerView>(R.id.rv_myra_offers_on_checkout_coupons).layoutManager =
                LinearLayoutManager(activity!!)
            rootView!!.findViewById<RecyclerView>(R.id.rv_myra_offers_on_checkout_coupons).adapter =
                promoCodesAdapter
        }
        promoCodesAdapter?.updatePromoCodes(promoCodesBasedOnUi)
    }

    override fun showPromoCodesFromBackground(promoCodesBasedOnUi: ArrayList<MyraOffersOnCheckoutModelBasedOnUi>) {
        // Posts the render to the UI thread; if the fragment is detached and activity is null, the
        // update is dropped.
        activity?.runOnUiThread(ShowPromoCodesRunnable(this, promoCodesBasedOnUi))
    }

    override fun getActivityContext(): Context {
        // Throws when the fragment is not attached to an activity.
        return activity!!
    }

    fun initViews() {
        rootView!!.findViewById<MyraTextView>(R.id.tv_toolbar_title).text = "Offers"

        // The toolbar back icon closes this dialog fragment.
        rootView!!.findViewById<ImageView>(R.id.iv_toolbar_back)
            .setOnClickListener(DismissClickListener(this))
    }

    override fun dismissView() {
        dismiss()
    }

    /**
     * Builds a new sheet on every call. The type picks the card layout: a type other than
     * REDEEMABLE_VIEW or NON_REDEEMABLE_VIEW shows no card, but still shows the terms and the
     * apply button.
     */
    override fun showSeeMoreSheet(
        promoCode: MyraOffersOnCheckoutResponsePromoCode,
        type: Int
    ) {
        val dialogSeeMore = BottomSheetDialog(activity!!)
        val seeMoreView = LayoutInflater.from(activity!!)
            .inflate(
                R.layout.bottom_sheet_view_myra_offers_on_checkout_coupon_see_more,
                null,
                false
            )
        // Only the NestedScrollView root of the inflated layout becomes the sheet content, so the
        // card, terms and apply views found through seeMoreView show only if they sit inside it.
        dialogSeeMore.setContentView(seeMoreView.findViewById<NestedScrollView>(R.id.cl_bottom_sheet_dialog_myra_offers_on_checkout_root))
        // Tapping outside or pressing back closes the sheet without applying the coupon.
        dialogSeeMore.setCanceledOnTouchOutside(true)
        dialogSeeMore.setCancelable(true)
        addPromoCodeCard(seeMoreView, promoCode, type)
        bindTerms(seeMoreView, promoCode)
        // Apply closes only this sheet and posts the coupon on the EventBus; the offers fragment
        // stays open.
        seeMoreView.findViewById<MyraTextView>(R.id.tv_bottom_sheet_dialog_myra_offers_on_checkout_apply_coupon)
            .setOnClickListener(
                ApplyCouponClickListener(
                    dialogSeeMore,
                    promoCode
                )
            )
        dialogSeeMore.show()
    }

    private fun bindTerms(
        view: View,
        myraOffersOnCheckoutResponsePromoCode: MyraOffersOnCheckoutResponsePromoCode
    ) {
        // Renders the promo code's terms_and_conditions string as HTML in the WebView.
        view.findViewById<WebView>(R.id.tv_bottom_sheet_dialog_myra_offers_on_checkout_coupons_instructions)
            .loadData(
                myraOffersOnCheckoutResponsePromoCode.terms_and_conditions,
                "text/html",
                null
            )
        // Clears the sheet's loading shimmer once the terms page reports full progress.
        val loadingProgressChromeClient: LoadingProgressChromeClient =
            LoadingProgressChromeClient(view)
        view.findViewById<WebView>(R.id.tv_bottom_sheet_dialog_myra_offers_on_checkout_coupons_instructions)
            .webChromeClient = loadingProgressChromeClient
    }

    private fun addPromoCodeCard(
        view: View,
        myraOffersOnCheckoutResponsePromoCode: MyraOffersOnCheckoutResponsePromoCode,
        type: Int
    ) {
        // REDEEMABLE_VIEW inflates a redeemable card, NON_REDEEMABLE_VIEW a non-redeemable one,
        // and any other type yields null, so nothing is added.
        val itemView =
            if (type == MyraOffersOnCheckoutModelBasedOnUi.REDEEMABLE_VIEW) {
                createRedeemableCard(myraOffersOnCheckoutResponsePromoCode)
            } else if (type == MyraOffersOnCheckoutModelBasedOnUi.NON_REDEEMABLE_VIEW) {
                createNonRedeemableCard(myraOffersOnCheckoutResponsePromoCode)
            } else {
                null
            }
        itemView?.let {
            view.findViewById<LinearLayout>(R.id.bottom_sheet_dialog_myra_offers_on_checkout_coupons_promo_code_view)
                .addView(it)
            // A divider follows the card only when a card was added.
            view.findViewById<LinearLayout>(R.id.bottom_sheet_dialog_myra_offers_on_checkout_coupons_promo_code_view)
                .addView(createDividerView(activity!!))
        }
    }

    /**
     * Builds a full-width divider one dp tall with a 16 dp top margin; both sizes are converted
     * through CommonMethods.pxFromDp and truncated by toInt.
     */
    private fun createDividerView(context: Context): View {
        val dividerView = View(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            CommonMethods.pxFromDp(context, 1f).toInt()
        )
        params.setMargins(0, CommonMethods.pxFromDp(context, 16f).toInt(), 0, 0)
        dividerView.layoutParams = params
        dividerView.setBackgroundColor(context.resources.getColor(R.color.view_divider_color))
        return dividerView
    }

    /**
     * Inflates the card layout without a parent and lets RedeemableCardBinder fill it from the
     * promo code; the binder's itemView is what gets added to the sheet.
     */
    private fun createRedeemableCard(myraOffersOnCheckoutResponsePromoCode: MyraOffersOnCheckoutResponsePromoCode): View {
        val view: View =
            LayoutInflater.from(activity!!).inflate(
                R.layout.view_myra_offers_on_checkout_redeemable_card,
                null
            )
        val binder: RedeemableCardBinder =
            RedeemableCardBinder(
                view,
                myraOffersOnCheckoutResponsePromoCode
            )
        return binder.itemView
    }

    /**
     * Same as the redeemable card, but with the non-redeemable layout and NonRedeemableCardBinder.
     */
    private fun createNonRedeemableCard(myraOffersOnCheckoutResponsePromoCode: MyraOffersOnCheckoutResponsePromoCode): View {
        val view: View =
            LayoutInflater.from(activity!!).inflate(
                R.layout.view_myra_offers_on_checkout_non_redeemable_card,
                null
            )
        val binder: NonRedeemableCardBinder =
            NonRedeemableCardBinder(
                view,
                myraOffersOnCheckoutResponsePromoCode
            )
        return binder.itemView
    }

}
