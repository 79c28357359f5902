@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.nav

import androidx.work.CoroutineWorker

/**
 * Runs the work and completes the worker's future with its result, or with the failure.
 */
suspend fun CoroutineWorker.completeWork() {
    try {
        val result = doWork()
        future.set(result)
    } catch (t: Throwable) {
        // Catching Throwable also captures cancellation, which fails the future instead of
        // propagating.
        future.setException(t)
    }
}
