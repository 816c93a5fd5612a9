package com.melrelin.mom.utils.coroutineExamples

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * coroutineScope cancels the other children on the first failure and rethrows it to the caller.
 */
suspend fun failedConcurrentSum(): Int = coroutineScope {

    val deferredOne: Deferred<Int> = async {
        // this child throws an exception

        throw ArithmeticException()
    }

    val deferredTwo: Deferred<Int> = async {
        try {
            delay(1000L)
            1
        } finally {
            // Runs when the sibling's failure cancels this child during its delay.
            println("First child was cancelled")
        }
    }

    // An exception in the first child is rethrown here
    val firstResult = deferredOne.await()

    // so the code below won't execute
    val secondResult = deferredTwo.await()


    firstResult + secondResult
}

fun main() = runBlocking<Unit> {
    try {
        failedConcurrentSum()

    } catch (e: ArithmeticException) {
        println("Computation failed with ArithmeticException")
    }
}
