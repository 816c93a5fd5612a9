/*
 * Runs the cart screen. On create it sets the layout and sends a view-cart analytics event
 * carrying the intent's "origin" extra. initViews registers a cart listener and places a new
 * delivery details fragment into fragment_container. After that, each cart change swaps between an
 * empty-cart panel and that container. The panel's image and texts are filled from checkout
 * properties. Views are looked up once by id and then reused from viewCache.
 */
package com.melrelin.mom.ui.cart.v3

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.melrelin.mom.R
import com.melrelin.mom.activities.BaseActivity
import com.melrelin.mom.models.Order
import com.melrelin.mom.ui.cart.v2.ccmConfig.MyraCheckoutPropertiesManager
import com.melrelin.mom.ui.cart.v3.delivery.DeliveryDetailsFragment
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.CleverTapUtil
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView
import com.squareup.picasso.Picasso

class CartV3Activity : BaseActivity(), DefaultHardwareBackBtnHandler {

    private val viewCache = hashMapOf<Int, View>()

    /**
     * Called with the whole order on each change. The result only flips visibility; the delivery
     * fragment stays in place.
     */
    private val cartListener = object : CartManager.CartListner {
        override fun onCartChanged(order: Order) {
            // The cart counts as empty only when it has neither prescriptions nor items
            val emptyPrescriptions = order.mPrescriptions.isNullOrEmpty()
            var emptyCart = order.mOrderItems.isNullOrEmpty()
            // A null list counts as empty. Example: items null and one prescription gives false,
            // so the fragment container is shown. Items empty and prescriptions empty gives true.
            emptyCart = when {
                !emptyCart -> false
                else -> emptyPrescriptions
            }
            toggleEmptyCart(emptyCart)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart_v3)
        // May be null when the extra is absent; it is passed on unchanged.
        val origin = intent.getStringExtra(originKey)
        CleverTapUtil.getInstance(this).viewCart(origin)
    }

    fun listenToCart() {
        // The listener is an activity field, so the same instance is registered on each call.
        CartManager.getInstance(this).listenTOCart(cartListener)
    }

    override fun handleActionBar() {
        showToolbar(false)
    }

    override fun initViews() {
        listenToCart()
        addDeliveryFragment()
    }

    fun addDeliveryFragment() {
        val fragment = DeliveryDetailsFragment.factory.newInstance()
        // The final false is passed through to replaceFragment as given.
        replaceFragment(
            fragment,
            getCachedView<FrameLayout>(com.melrelin.mom.R.id.fragment_container).id,
            false
        )
    }

    override fun loadValuesFromIntent() {

    }

    override fun invokeDefaultOnBackPressed() {
        onBackPressed()
    }

    /**
     * The two branches set the same two containers to opposite states, so exactly one of them is
     * shown.
     */
    private fun toggleEmptyCart(shouldShowEmptyCart: Boolean) {
        if (shouldShowEmptyCart) {
            showEmptyCartContent()
        } else {
            getCachedView<LinearLayout>(com.melrelin.mom.R.id.no_order_container).gone()
            getCachedView<FrameLayout>(com.melrelin.mom.R.id.fragment_container).visible()
        }
    }

    private fun showEmptyCartContent() {
        // Visibility changes happen inside the callback, so the fragment container stays as it was
        // until the properties arrive.
        MyraCheckoutPropertiesManager.getInstance().loadProperties {
            // With an empty image string no load is started and the image view is hidden, leaving
            // only the texts.
            if (it.empty_cart.image.isNotEmpty()) {
                Picasso.with(mActivity)
                    .load(it.empty_cart.image)
                    .into(getCachedView<ImageView>(com.melrelin.mom.R.id.iv_cart_empty_image))
                getCachedView<ImageView>(com.melrelin.mom.R.id.iv_cart_empty_image).visible()
            } else {
                getCachedView<ImageView>(com.melrelin.mom.R.id.iv_cart_empty_image).gone()
            }
            getCachedView<MyraTextView>(com.melrelin.mom.R.id.tv_cart_empty_text).text =
                it.empty_cart.banner_text
            getCachedView<MyraTextView>(com.melrelin.mom.R.id.tv_start_ordering).text =
                it.empty_cart.button_text
            getCachedView<LinearLayout>(com.melrelin.mom.R.id.no_order_container).visible()
            getCachedView<FrameLayout>(com.melrelin.mom.R.id.fragment_container).gone()
        }
    }

    /**
     * The first call for an id runs findViewById and stores the result. Later calls return the
     * stored view. The map is never cleared, so views found after a content change are not looked
     * up again.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T {
        return viewCache[id] as? T ?: findViewById<T>(id).also {
            viewCache[id] = it
        }
    }

    companion object {
        private val originKey = "origin"
    }
}
