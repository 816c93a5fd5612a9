/*
 * Demonstrates completion handling: the launched job finishes after one second, before main's
 * 1.3-second wait ends, so its finally block runs on normal completion.
 */
package com.melrelin.mom.utils.coroutineExamples

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun main() {
    runBlocking {
        val job = launch {
            try {
                delay(1000L)
                println("job: Completed successfully.")
            } finally {
                println("job: Resources cleaned up.")
            }
        }
        delay(1300L)
        println("main: I'm tired of waiting!")
        // The job is already complete, so the handler runs at once, printing true for the
        // still-active runBlocking scope.
        job.invokeOnCompletion { println("b: scope active = $isActive") }
        println("main: Now I can quit.")
    }

}

fun publishResult(scope: CoroutineScope) {
    // Lazy start: the body runs only once the Deferred is started or awaited.
    scope.async(start = CoroutineStart.LAZY) {
        println("scope: async before delay")
        delay(500L)
        println("scope: async after delay")
    }.invokeOnCompletion { println("scope: invokeOnCompletion") }
}
