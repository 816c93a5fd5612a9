/*
 * On click, starts migrateAndThen with FinishActivityAction as the follow-up step.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

import android.view.View

class DownloadNowClickListener(val fragment: SoftUpdateFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.migrateAndThen(FinishActivityAction(this))
    }
}
