@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.nav

import androidx.work.CoroutineWorker
import androidx.work.JobListenableFuture

/**
 * Completes [future] with the worker's foreground info; the worker does not provide any,
 * so this fails with "Not implemented".
 */
suspend fun CoroutineWorker.completeForegroundInfo(future: JobListenableFuture<androidx.work.ForegroundInfo>) {
    // An exception from getForegroundInfo propagates to the caller and leaves future unset.
    future.complete(getForegroundInfo())
}
