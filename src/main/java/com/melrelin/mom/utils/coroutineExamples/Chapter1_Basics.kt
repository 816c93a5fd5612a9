/*
 * Launches one coroutine that prints its thread, suspends one second and prints again, both on
 * runBlocking's thread.
 */
package com.melrelin.mom.utils.coroutineExamples

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
    runBlocking {
        launch {
            // 1st step
            println("Started at ${Thread.currentThread().name}")

            // 2nd
            delay(1000L)

            // 3rd
            println("Executed at ${Thread.currentThread().name}")
        }
        // runBlocking waits for the child anyway, so this only ends the run about 300 ms later.
        delay(1300L)

    }
}
