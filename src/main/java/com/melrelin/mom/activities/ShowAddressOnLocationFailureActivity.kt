/*
 * Forwards straight to EmptyAddressActivity. The flag read under getExtraKey, which defaults to
 * true when absent, is passed on as showDontDeliverAddress, together with EmptyAddress set to true
 * and the origin "Home". This screen then finishes, and back presses are ignored while it is open.
 */
package com.melrelin.mom.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melrelin.mom.R
import com.melrelin.mom.constants.OriginConstants
import com.melrelin.mom.ui.address.emptyAddress.EmptyAddressActivity

class ShowAddressOnLocationFailureActivity : BaseActivity() {

    companion object Navigator {

        private var showDontDeliverAddressKey = "show_dont_deliver_address"

        /**
         * start and loadValuesFromIntent both get the key through this, so the writer and the
         * reader always use the same name.
         */
        fun getExtraKey(): String {
            return showDontDeliverAddressKey
        }

        fun start(context: Context, showDontDeliverAddress: Boolean) {
            val starter = Intent(context, ShowAddressOnLocationFailureActivity::class.java)
                .putExtra(getExtraKey(), showDontDeliverAddress)

            context.startActivity(starter)
        }

    }

    override fun handleActionBar() {
        this.enableBackButton()
        this.setToolbarTitle("Address")
    }

    override fun initViews() {

    }

    override fun loadValuesFromIntent() {

        val intent = Intent(this, EmptyAddressActivity::class.java)
            .putExtra("showDontDeliverAddress", this.intent.getBooleanExtra(getExtraKey(), true))
            .putExtra("EmptyAddress", true)
            .putExtra(OriginConstants.origin, "Home")

        startActivity(intent)
        // Finishing right after the launch removes this screen from the back stack, so backing out
        // of EmptyAddressActivity does not return here.
        finish()

    }

    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_show_address_on_location_failure)

    }
}
