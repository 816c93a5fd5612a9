package com.melrelin.mom.permission;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The default animator without change animations, so a row updated in place does not cross-fade.
 */
public class NoChangeItemAnimator extends DefaultItemAnimator {

    public NoChangeItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
