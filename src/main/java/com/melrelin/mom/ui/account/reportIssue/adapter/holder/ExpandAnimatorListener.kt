/*
 * Implements Animator.AnimatorListener with every callback left empty, so handing it to the expand
 * animation adds no behaviour.
 */
package com.melrelin.mom.ui.account.reportIssue.adapter.holder

import android.animation.Animator

class ExpandAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }
}
