/*
 * Lets a customer cancel chosen items of an order, or the whole order with a reason, and then
 * reports the outcome. The order arrives as JSON in the "order" intent extra, and its item list
 * feeds a CancelOrderAdapter that is also handed cancelReasons, a list filled later from a remote
 * config entry. updateSelectionCount reads each item's isSelected flag and slides the confirm bar
 * in or out by swapping two ConstraintSets cloned from the inflated layout. Both network calls
 * show a bottom progress dialog, run on the IO scheduler and deliver on the main thread. On
 * success they leave the screen after four seconds, and on failure they show the server's message.
 */
package com.melrelin.mom.activities

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.melrelin.mom.R
import com.melrelin.mom.adapters.CancelOrderAdapter
import com.melrelin.mom.api.MyraSubscriber
import com.melrelin.mom.api.request.CancelItemsPayload
import com.melrelin.mom.api.request.CancelReasonItem
import com.melrelin.mom.api.response.MyraBaseResponse
import com.melrelin.mom.fragments.OrderPlacedDialog
import com.melrelin.mom.models.CustomerCancelReasons
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener
import com.melrelin.mom.utils.CommonMethods
import com.melrelin.mom.views.MyraTextView

import io.reactivex.disposables.Disposable

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_cancel_order.*

class CancelOrderActivity : BaseActivity() {

    /**
     * What CancelOrderFinishTask needs of its screen: the activity to finish.
     */
    interface CancelOrderFinisher {
        val outer: CancelOrderActivity
    }

    /**
     * What CancelOrderDelayedFinishTask needs of its screen: the activity to finish.
     */
    interface CancelOrderDelayedFinisher {
        val outer: CancelOrderActivity
    }

    // Parsed from the "order" intent extra. Several methods dereference it with !!, so they assume
    // loadValuesFromIntent found it; when it is missing, the activity finishes instead.
    private var order: Order? = null
    // Selection state last applied to the layout. It starts false to match the idle set that
    // initConstraintSets applies, and it lets updateSelectionCount apply a constraint set only
    // when the state flips.
    private var anySelected = false
    // Holds the layout as inflated, with ll_confirm_container left as the XML sets it;
    // idleConstraints differs only by hiding that container.
    private val selectedConstraints = ConstraintSet()
    private val idleConstraints = ConstraintSet()
    private var adapter : CancelOrderAdapter? = null
    // The adapter receives this same list object. It stays empty until the config callback in
    // loadCancelReasons fills it, and showReasonsSheet builds its options from whatever it holds
    // at that moment.
    private val cancelReasons = ArrayList<CustomerCancelReasons>()

    // Both sets are cloned from the same layout before either is applied, so hiding the container
    // in one cannot leak into the other. Applying the idle set at once keeps the confirm bar
    // hidden until an item is selected.
    private fun initConstraintSets() {
        selectedConstraints.clone(constraintLayout)
        idleConstraints.clone(constraintLayout)
        idleConstraints.setVisibility(R.id.ll_confirm_container, ConstraintSet.GONE)
        idleConstraints.applyTo(findViewById(R.id.constraintLayout))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_order)
    }

    override fun handleActionBar() {

        setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
        setToolbarTitle("Cancel Order")
        showToolbar(true)
        setToolbarCenter(true)
        enableBackButton()
    }

    override fun initViews() {
        rv_order_items_list.layoutManager = LinearLayoutManager(this)
        tv_confirm.setOnClickListener {
            showConfirmationDialog()
        }
        initConstraintSets()
        loadCancelReasons()
    }

    override fun loadValuesFromIntent() {
        // The extra must be present and non-null. Otherwise order stays null and the else branch
        // below finishes the activity.
        if (intent.hasExtra("order") && intent.getStringExtra("order") != null) {
            order = Gson().fromJson(
                intent.getStringExtra("order"),
                Order::class.java
            )
        }
        if (order != null) {
            // The "title" extra goes to the adapter unchecked and may be null.
            adapter = CancelOrderAdapter(this, order!!.mAvailablerderItems, intent.getStringExtra("title"), cancelReasons)
            rv_order_items_list.adapter = adapter
        } else {
            finish()
        }
    }

    // Recounts the selected items from scratch on each call. For example, with two of five items
    // selected the label reads "2 Item Selected", and if nothing was selected before,
    // selectedConstraints is applied so the confirm bar animates in.
    fun updateSelectionCount() {
        val transition = androidx.transition.AutoTransition()
        transition.setDuration(300)

        // beginDelayedTransition has to run before the constraint set is applied, so that the
        // change animates over the 300 ms set above.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)

        var count = 0

        var any = false

        for (i in order?.mAvailablerderItems!!) {
            if (i.isSelected) {
                count++
                any = true
            }
        }
        // When the selected/none state is unchanged, no set is re-applied and only the count label
        // changes.
        if (any != anySelected) {
           if (any) {
                selectedConstraints.applyTo(findViewById(R.id.constraintLayout))
            } else {
                idleConstraints.applyTo(findViewById(R.id.constraintLayout))
            }
        }
        tv_selected_count.text = "$count Item Selected"
        anySelected = any
    }

    private fun showConfirmationDialog() {
        CommonMethods.showOkBottomDialog(
            "Are you sure want to cancel these items from your order?",
            null,
            this,
            false,
            View.OnClickListener {
                cancelSelectedItems()
            })
    }

    // Parses the config value as a JSON array of reasons and appends them, then refreshes the
    // adapter. A null value leaves the list empty, and a second call would append the same reasons
    // again.
    private fun loadCancelReasons() {
        MyraConfig.getInstance().getConfigValueString(
            MyraConfig.CONFIG_CUSTOMER_CANCEL_REASONS,
            object : PropertyListener {
                override fun onResult(jsonString: String?) {
                    if (jsonString != null) {
                        cancelReasons.addAll(
                            Gson().fromJson<ArrayList<CustomerCancelReasons>>(
                                jsonString,
                                CustomerCancelReasonsListToken().type
                            )
                        )
                        adapter?.notifyDataSetChanged()
                    }
                }
            })
    }

    fun cancelSelectedItems() {
        CommonMethods.showBottomProgressDialoge(mActivity, "Please wait while we cancel your order")
        val pays = CancelItemsPayload()
        val cancelItems = ArrayList<CancelReasonItem>()
        pays.setPayload(cancelItems)
        // Only selected items that also carry mReturnReason are sent. For example, three selected
        // items with one lacking a reason produce two entries. The list is handed to pays before
        // it is filled.
        for (i in order?.mAvailablerderItems!!) {
            if (i.isSelected && i.mReturnReason != null) {
                val cancelPay = CancelReasonItem()
                cancelPay.setItemId(i.mId)
                cancelPay.setReason(i.mReturnReason.label)
                cancelItems.add(cancelPay)
            }
        }
        mApp.getApi().cancelOrderItems(pays).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyraSubscriber<MyraBaseResponse>(mActivity, true) {

                // Hides the progress dialog before the base subscriber handles the error.
                override fun onError(e: Throwable) {
                    CommonMethods.hideBottomProgressDialoge()
                    super.onError(e)
                }

                override fun onNext(t: MyraBaseResponse) {
                    CommonMethods.hideBottomProgressDialoge()
                    super.onNext(t)
                    if (t.isSuccess()) {
                        // Shows the cancelled dialog, then starts a one-shot timer that fires
                        // after 4 * 1000 = 4000 ms. Its task moves to the UI thread, skips
                        // navigation if the activity is already finishing or destroyed, and
                        // cancels the timer so its background thread ends.
                        OrderPlacedDialog.showCancelled(mActivity,true)
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                runOnUiThread {
                                    if (!isFinishing && !isDestroyed) {
                                        onBackPressed()
                                    }
                                }
                                timer.cancel()
                            }
                        }, 4 * 1000)
                    } else {
                        // A non-success response shows the server's status message, and the screen
                        // stays open.
                        CommonMethods.showOkBottomDialog(t.mStatus.mMessage, null, mActivity, true, null)
                    }

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onComplete() {

                }
            })

    }

    // Cancels the whole order by its mId and sends the chosen reason under the "reason" key.
    // Responses are handled the same way as in cancelSelectedItems.
    fun cancelOrder(reason: String) {
        CommonMethods.showBottomProgressDialoge(mActivity, "Please wait while we cancel your order")
        val options = HashMap<String, String>()
        options.put("reason", reason)
        mApp
            .getApi().cancelOrder(order!!.mId, options).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyraSubscriber<MyraBaseResponse>(mActivity, true) {

                override fun onError(e: Throwable) {
                    CommonMethods.hideBottomProgressDialoge()
                    super.onError(e)
                }

                override fun onNext(t: MyraBaseResponse) {
                    CommonMethods.hideBottomProgressDialoge()
                    super.onNext(t)
                    if (t.isSuccess()) {
                        OrderPlacedDialog.showCancelled(mActivity,true)
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                runOnUiThread {
                                    if (!isFinishing && !isDestroyed) {
                                        onBackPressed()
                                    }
                                }
                                timer.cancel()
                            }
                        }, 4 * 1000)
                    } else {
                        CommonMethods.showOkBottomDialog(t.mStatus.mMessage, null, mActivity, true, null)
                    }

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onComplete() {

                }
            })

    }

    // Each radio button's id is its index in cancelReasons, so checkedId maps straight back to a
    // reason. selectedId stays -1 until a choice is made, and Confirm does nothing until then.
    fun showReasonsSheet() {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_cancel_order_reasons, null)
        val dialog = BottomSheetDialog(this)

        var selectedId = -1
         view.findViewById<RadioGroup>(R.id.rg_order_cancellation_reasons).removeAllViews()
        for (i in 0 until cancelReasons.size) {
            val radioButton = AppCompatRadioButton(this)
            radioButton.text = cancelReasons[i].label
            radioButton.textSize = 15f
            radioButton.id = i
            view.findViewById<RadioGroup>(R.id.rg_order_cancellation_reasons).addView(radioButton)
        }
        view.findViewById<RadioGroup>(R.id.rg_order_cancellation_reasons).setOnCheckedChangeListener {
            group, checkedId ->  selectedId = checkedId
        }
        view.findViewById<MyraTextView>(R.id.tv_confirm).setOnClickListener {
            if (selectedId != -1) {
                cancelOrder(cancelReasons[selectedId].label)
            }
        }
        view.findViewById<MyraTextView>(R.id.tv_cancel).setOnClickListener {
            dialog.cancel()
        }
        dialog.setContentView(view)
        dialog.show()

    }
}
