/*
 * On click, asks the hosting CartActivity to open prescription upload; the cast throws if the
 * fragment sits in another activity.
 */
package com.melrelin.mom.fragments

import android.view.View
import com.melrelin.mom.activities.CartActivity

class OpenCartClickListener(val fragment: CartFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as CartActivity).openPrescriptionUpload()
    }
}
