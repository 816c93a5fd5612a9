/*
 * Lists the items of one order for return. The caller passes the order as a JSON string plus a
 * title, and loadValuesFromIntent parses it with Gson and builds a ReturnOrderMedicineAdapter;
 * with no order the screen finishes. The adapter shares the cancelReasons list, which
 * loadCancelReasons fills from remote config and then refreshes, so reasons can appear after the
 * items. Confirm opens the image capture screen.
 */
package com.melrelin.mom.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelin.mom.R
import com.melrelin.mom.adapters.ReturnOrderMedicineAdapter
import com.melrelin.mom.models.CustomerCancelReasons
import com.melrelin.mom.models.Order
import com.melrelin.mom.utils.AppConfigration.MyraConfig
import com.melrelin.mom.utils.AppConfigration.PropertyListener
import kotlinx.android.synthetic.main.activity_return_items.*

class ReturnItemsActivity : BaseActivity() {

    private var adapter: ReturnOrderMedicineAdapter? = null
    private var order: Order? = null
    private val constraintSet   = ConstraintSet()
    private val returnContainerSet   = ConstraintSet()
    // The adapter holds this same list, so it has to be filled in place rather than replaced for
    // the adapter to see the reasons.
    private var cancelReasons: ArrayList<CustomerCancelReasons>? = ArrayList()

    companion object Navigator {
        fun start(context: Activity, mOrder: String, mActionTitleText: String) {

            val intent = Intent(context, ReturnItemsActivity::class.java)
            intent.putExtra("order", mOrder)
            intent.putExtra("title", mActionTitleText)
            // Request code 1 lets the calling activity recognise this screen's result in
            // onActivityResult.
            context.startActivityForResult(intent, 1)

        }
    }

    override fun handleActionBar() {
        this.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
        this.setToolbarTitle("Returns")
        this.showToolbar(true)
        this.setToolbarCenter(true)
        this.enableBackButton()
    }

    override fun initViews() {
        rv_order_items_list.layoutManager = LinearLayoutManager(this@ReturnItemsActivity);

        tv_confirm.setOnClickListener {
            openImageCapture()
        }

        this.applyConstraints()

        this.loadCancelReasons()

    }

    override fun loadValuesFromIntent() {

        // The order is parsed only when the extra exists and holds a string; otherwise order stays
        // null and the screen closes below.
        if (intent?.hasExtra("order") == true && intent?.getStringExtra("order") != null) {
            order = Gson().fromJson(intent?.getStringExtra("order"), Order::class.java);
        }
        if (order != null) {
            adapter = ReturnOrderMedicineAdapter(
                this, order?.mOrderItems, intent.getStringExtra("title"), cancelReasons
            )
            rv_order_items_list.adapter = adapter

        } else
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_items)
    }

    /*****************************Private Methods*********************************/

    private fun openImageCapture() {
        ImageCaptureActivity.start(this)
    }

    private fun applyConstraints() {

        constraintSet.clone(constraintLayout)
        returnContainerSet.clone(constraintLayout)
        // Starts from a copy of the current layout, changes only the default height setting of
        // ll_place_return_container to 1, and applies it; constraintSet keeps the unchanged copy.
        returnContainerSet.constrainDefaultHeight(R.id.ll_place_return_container, 1)
        returnContainerSet.applyTo(constraintLayout)

    }

    private fun loadCancelReasons() {

        MyraConfig.getInstance()
            .getConfigValueString(MyraConfig.CONFIG_CUSTOMER_RETURN_REASONS, object : PropertyListener {
                override fun onResult(json: String?) {

                    // A null result leaves the list empty, so the adapter gets no reasons.
                    if (json != null) {

                        cancelReasons?.addAll(
                            Gson().fromJson(json,object :
                                TypeToken<java.util.ArrayList<CustomerCancelReasons?>?>() {}.type
                            )
                        )

                        // If the adapter is not built yet, the safe call skips the refresh, and
                        // the adapter created later still receives the already filled list.
                        adapter?.notifyDataSetChanged()

                    }

                }
            })

    }


}
