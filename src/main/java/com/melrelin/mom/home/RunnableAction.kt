/*
 * Wraps a Kotlin no-argument function as a Runnable; each call to run invokes it once.
 */
package com.melrelin.mom.home

internal class RunnableAction(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }

}
