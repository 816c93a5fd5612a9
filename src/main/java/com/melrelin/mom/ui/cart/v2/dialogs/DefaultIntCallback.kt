/*
 * Shared Int callback that ignores its argument, for places where no handler is needed.
 */
package com.melrelin.mom.ui.cart.v2.dialogs

object DefaultIntCallback : Function1<Int, Unit> {
        override fun invoke(index: Int) {

        }
    }
