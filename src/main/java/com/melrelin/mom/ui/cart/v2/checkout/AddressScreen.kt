/*
 * Builds a view listing the cart items whose delivery or availability changed after an address
 * change, with a confirm button and an optional cancel button. Instances come from the companion
 * build, which hands every argument to one shared AddressChangeDialogs. createView inflates and
 * wires the layout once, runs onCreated and then bindData, and returns the cached view on later
 * calls. The lateinit model and context, showCancel and both button texts must be set before
 * createView, because these steps read them.
 */
package com.melrelin.mom.ui.cart.v2.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelin.mom.R
import com.melrelin.mom.ui.cart.v2.cartItemViews.CartItemsAdapter
import com.melrelin.mom.ui.cart.v2.cartItems.models.CartItemsModel_AfterAddressChanged
import com.melrelin.mom.utils.kotlinExtensions.gone
import com.melrelin.mom.utils.kotlinExtensions.visible
import com.melrelin.mom.views.MyraTextView

class AddressScreen {

    lateinit var cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged

    /**
     * Null until the first createView call; bindData dereferences it with !!, so calling bindData
     * before createView throws.
     */
    private var view : View?= null
    lateinit var context: Context
    var showCancel :Boolean = false
    var onGotIt : () -> Unit = {}
    var onCancel : () -> Unit= {}
    var gotItText :String =""
    var cancelText :String =""


    var  dialog : androidx.appcompat.app.AlertDialog?= null

    companion object {
        /**
         * One instance, created with a null argument, serves every build call.
         */
        private val dialogs = AddressChangeDialogs(null)

        fun build(
            context: Context,
            cartItemsAfterAddressChanged: CartItemsModel_AfterAddressChanged,
            showCancelButton: Boolean,
            successCallback: () -> Unit,
            failureCallback: () -> Unit,
            hostDialog: androidx.appcompat.app.AlertDialog?,
            positiveButtonText: String = "Confirm Change",
            negativeButtonText: String = "Don't Change",
        ): AddressScreen = dialogs.build(context, cartItemsAfterAddressChanged, showCancelButton, successCallback,
            failureCallback, hostDialog, positiveButtonText, negativeButtonText)
    }


    fun createView() : View {
        // Only the first call inflates and wires the view, so changes to showCancel made after
        // that are not applied by this method.
        if(view  == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_delivery_and_availability_of_items_changed_container, null)

            if(showCancel) {
                view!!.findViewById<MyraTextView>(R.id.tv_cancel).visible()

            }else{
                // With no cancel button, the confirm button gets full width and zero margins, and
                // the cancel button is gone, so confirm fills the row.
                val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 0)
                view!!.findViewById<MyraTextView>(R.id.tv_got_it).layoutParams = lp
                view!!.findViewById<MyraTextView>(R.id.tv_cancel).gone()

            }
            view!!.findViewById<MyraTextView>(R.id.tv_got_it).setOnClickListener(ConfirmClickListener(this))
            view!!.findViewById<MyraTextView>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
            // The hook runs before bindData, so it sees the inflated view with no data bound yet.
            onCreated()
            bindData()

        }
        return view !!
    }

    // Hook called once after the view has been inflated
    fun onCreated(){

    }


    fun bindData() {

            view!!.findViewById<MyraTextView>(R.id.tv_delivery_availabity_changed).text = cartItemsAfterAddressChanged.title

            val addressChangedList = cartItemsAfterAddressChanged.itemsList

            // Each bindData call sets a new adapter and layout manager built from the model's
            // current itemsList.
            view!!.findViewById<RecyclerView>(R.id.rv_availability_changed).adapter = CartItemsAdapter(context,addressChangedList)
            view!!.findViewById<RecyclerView>(R.id.rv_availability_changed).layoutManager= LinearLayoutManager(context)

            // Both texts default to empty strings, so the buttons show no label unless these
            // fields are set.
            view!!.findViewById<MyraTextView>(R.id.tv_got_it).text = gotItText
            view!!.findViewById<MyraTextView>(R.id.tv_cancel).text = cancelText
        }
    }
