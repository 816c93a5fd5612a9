/*
 * Transition set that runs bounds, explode, transform and image-matrix changes all at once. The
 * annotation limits it to Lollipop and later, where these transition classes exist.
 */
package com.melrelin.mom.utils.transitions

import android.annotation.TargetApi
import android.os.Build
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.Explode
import android.transition.TransitionSet

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class DetailsTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
            .addTransition(Explode())
            .addTransition(ChangeTransform())
            .addTransition(ChangeImageTransform())
    }
}
