package com.melrelin.mom.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import com.melrelin.mom.utils.CommonMethods

/**
 * The toast shows on the fragment's context, which must be its activity.
 */
internal class AlreadyAddedClickListener(private val summaryActivity: Context?) : View.OnClickListener {
    override fun onClick(v: View) {
        CommonMethods.showToastMessage(summaryActivity as Activity, "Item already added in cart", false)
    }
}
