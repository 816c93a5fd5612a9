/*
 * Opens the return items screen, passing the fragment's order as Gson JSON; activity!! throws if
 * the fragment is detached.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.google.gson.Gson
import com.melrelin.mom.activities.ReturnItemsActivity

class ReturnItemsClickListener(val fragment: OldOrderDetailsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ReturnItemsActivity.start(
            context = fragment.activity!!,
            mOrder = Gson().toJson(fragment.order),
            mActionTitleText = "Select Items You want to return"
        )
    }
}
