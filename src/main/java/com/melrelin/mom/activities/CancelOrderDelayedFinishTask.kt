/*
 * Timer task that calls finish() on the finisher's outer object when run.
 */
package com.melrelin.mom.activities

import java.util.TimerTask

class CancelOrderDelayedFinishTask(private val finisher: CancelOrderActivity.CancelOrderDelayedFinisher) : TimerTask() {
    override fun run() {
        finisher.outer.finish()
    }
}
