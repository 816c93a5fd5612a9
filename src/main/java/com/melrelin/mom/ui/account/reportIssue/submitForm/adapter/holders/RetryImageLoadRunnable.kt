/*
 * Calls bindImage again with the data the failed load was started for.
 */
package com.melrelin.mom.ui.account.reportIssue.submitForm.adapter.holders

internal class RetryImageLoadRunnable(private val retryRunnable: ImageViewPostRunnable) : Runnable
{
    override fun run() {
        retryRunnable.callback.holder.bindImage(
            retryRunnable.callback.imageData
        )
    }

}
