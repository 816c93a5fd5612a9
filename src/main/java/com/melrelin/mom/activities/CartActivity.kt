/*
 * Runs the old two-step cart, with a pager that cannot be swiped and a next button that is the
 * only way forward; EventBus events enable or disable that button while the screen is started. The
 * prescription flow chains two activities for result, the intro screen and then the camera, and
 * uploads the cached image through CartManager. Placing the order sends a quick checkout request
 * with the AppsFlyer id. On success it reloads the cart and passes the placed orders to the
 * summary screen.
 */
package com.melrelin.mom.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.adapters.TabPagerAdapter
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemModelRequest_QuickCheckout
import com.melrelin.mom.api.response.MyraPlaceOrderResponse
import com.melrelin.mom.fragments.CartAddressFragment
import com.melrelin.mom.fragments.CartItemsFragmentFactory
import com.melrelin.mom.old.activities.CameraActivity
import com.melrelin.mom.old.activities.InitialProcessActivity
import com.melrelin.mom.utils.CartManager
import com.melrelin.mom.utils.EventBusObjects.EnableCartNextButton
import com.melrelin.mom.common.PrescriptionCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_cart.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The old cart: the items page (fragments.CartFragment) and then the address page
 * (CartAddressFragment), in a pager that only the next button moves. The address page saves the
 * address and calls placeOrder; the items page's prescription prompts call openPrescriptionUpload.
 */
class CartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
    }

    override fun initViews() {
        // TabPagerAdapter takes page 0 from the shared instance that the factory makes.
        CartItemsFragmentFactory.createInstance()
        // With swiping off, the address page is reached only through tv_next, whose enabled state
        // follows EnableCartNextButton events.
        vp_cart.setPagingEnabled(false)
        vp_cart.adapter = TabPagerAdapter(supportFragmentManager)
        tv_next.setOnClickListener {
            // On page 0 the button only moves to the address page. On page 1 it asks the address
            // fragment to proceed, finding it by the tag that FragmentPagerAdapter gives the page
            // at position 1.
            if (vp_cart.currentItem == 0) vp_cart.currentItem = 1
            else (supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.vp_cart + ":1") as CartAddressFragment).proceed()
        }
    }

    override fun loadValuesFromIntent() {
    }

    override fun handleActionBar() {
        enableBackButton()
        setToolbarTitle("Cart")
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a second register call away from EventBus, which throws on
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering here pairs with the register in onStart, so button events are taken only
        // while the screen is started.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Delivered on the main thread because the handler changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnableNextButton(event: EnableCartNextButton) {
        tv_next.isEnabled = event.enable
    }

    fun openPrescriptionUpload() {
        // First step of the upload: its OK result opens the camera in onActivityResult.
        startActivityForResult(Intent(this, InitialProcessActivity::class.java), REQUEST_INITIAL_PROCESS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A step that does not return RESULT_OK ends the flow here, whichever request it was.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_INITIAL_PROCESS) {
            startActivityForResult(Intent(this, CameraActivity::class.java), REQUEST_PRESCRIPTION_PREVIEW)
        } else if (requestCode == REQUEST_PRESCRIPTION_PREVIEW && data != null) {
            // The image comes from PrescriptionCache, not from the result intent. With nothing
            // cached, the result is dropped before clearAll runs.
            val image = PrescriptionCache.getOutputStream() ?: return
            // Missing isAllItems or isCallBackUser extras default to "0". The upload passes the
            // cached pin coordinates, the source "Cart" and an empty list.
            CartManager.getInstance(this).uploadImagePresciption(image.toByteArray(), data.getStringExtra("isAllItems") ?: "0",
                data.getStringExtra("isCallBackUser") ?: "0", this, PrescriptionCache.getPinCoordinates(), "Cart", ArrayList())
            // The cached image and pin coordinates are cleared once they have been handed to
            // CartManager.
            PrescriptionCache.clearAll()
        }
    }

    /**
     * Quick checkout of the cart that this page shows, after its address is saved: this generation
     * picks no delivery buckets, so none are sent and the server delivers each item in its own. The
     * placed order opens its summary.
     */
    fun placeOrder() {
        val request = CartItemModelRequest_QuickCheckout(ArrayList(), null)
        request.appsflyer_id = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
        // The order id is the current order held by CartManager. The call runs on the io scheduler
        // and its result arrives on the main thread.
        mApp.getMyraApi().placeOrder(CartManager.getInstance(this).mOrder.mId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyraSubscriber<MyraPlaceOrderResponse>(this, true) {
                override fun onNext(response: MyraPlaceOrderResponse) {
                    super.onNext(response)
                    // A response that is not a success stops here, leaving the cart and the screen
                    // as they are.
                    if (!response.isSuccess) return
                    // The cart reloads before the summary opens, and this screen then finishes, so
                    // back does not return to it.
                    CartManager.getInstance(mActivity).loadCart()
                    // The placed orders travel to OrderPlacedActivity as Gson JSON under "order".
                    startActivity(Intent(mActivity, OrderPlacedActivity::class.java).putExtra("order", Gson().toJson(response.mOrders)))
                    finish()
                }

                // Overridden empty, so completion adds nothing after onNext.
                override fun onComplete() {
                }
            })
    }

    /**
     * Request codes that tell the two prescription steps apart in onActivityResult.
     */
    companion object {
        private const val REQUEST_PRESCRIPTION_PREVIEW = 1
        private const val REQUEST_INITIAL_PROCESS = 2
    }
}
