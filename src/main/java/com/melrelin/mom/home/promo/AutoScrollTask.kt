/*
 * Each timer tick posts a ScrollToNextRunnable to the holder's activity UI thread.
 */
package com.melrelin.mom.home.promo

import java.util.TimerTask

class AutoScrollTask(val holder: AutoScrollViewHolder) : TimerTask() {
    override fun run() {
        holder.activity.runOnUiThread(ScrollToNextRunnable(this))
    }

}
