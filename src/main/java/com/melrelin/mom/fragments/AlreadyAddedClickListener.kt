package com.melrelin.mom.fragments

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melrelin.mom.utils.CommonMethods
import kotlin.jvm.internal.Ref

/**
 * The activity is read from the Ref at click time, so it can be set after construction.
 */
internal class AlreadyAddedClickListener(private val summaryActivity: Ref.ObjectRef<FragmentActivity?>) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonMethods.showToastMessage(summaryActivity.element as Activity, "Item already added in cart", false)
    }
}
