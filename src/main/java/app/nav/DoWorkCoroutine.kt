package app.nav

import androidx.work.CoroutineWorker

/**
 * Completes [future] with the worker's foreground info; the worker does not provide any,
 * so this fails with "Not implemented".
 */
suspend fun CoroutineWorker.completeForegroundInfo(future: JobFuture) {
    // An exception from getForegroundInfo propagates to the caller and leaves future unset.
    future.settable.set(getForegroundInfo())
}
