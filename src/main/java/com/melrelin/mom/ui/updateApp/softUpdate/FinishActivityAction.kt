/*
 * Follow-up step that finishes the activity hosting the listener's fragment; throws if detached.
 */
package com.melrelin.mom.ui.updateApp.softUpdate

class FinishActivityAction(private val owner: DownloadNowClickListener): () -> Unit {
    override fun invoke() {
        this.finishActivity()
    }

    fun finishActivity() {
        owner.fragment.activity!!.finish()
    }
}
