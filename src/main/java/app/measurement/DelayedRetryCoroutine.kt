/*
 * Waits the interval only for a positive retry, so attempt 0 runs immediately.
 */
package app.measurement

import kotlinx.coroutines.delay

internal suspend fun delayedRetry(retry: Int, sendRecvIntervalMillis: Long) {
    if (retry > 0) {
        delay(sendRecvIntervalMillis)
    }
}
