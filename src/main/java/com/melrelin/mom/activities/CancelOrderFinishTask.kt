/*
 * When run on its Timer's thread, calls finish() on the finisher's outer object.
 */
package com.melrelin.mom.activities

import java.util.TimerTask

class CancelOrderFinishTask(private val finisher: CancelOrderActivity.CancelOrderFinisher) :
        TimerTask() {
    override fun run() {
        finisher.outer.finish()
    }
}
