/*
 * Rebinds the prescription whose load failed to its holder, reaching both through the retry
 * runnable's load callback.
 */
package com.melrelin.mom.ui.cart.v2.uploadPrescription.adapter

internal class RebindImageRunnable(private val retryRunnable: RetryBindRunnable) : Runnable {
    override fun run() {
        retryRunnable.loadCallback.holder.bindPrescription(retryRunnable.loadCallback.prescription)
    }
}
