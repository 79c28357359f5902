package app.update

import android.content.Intent
import api.ConnectType
import api.UpdateManager
import jp.co.ixvano.mydocomo.service.UpdateService
import java.util.LinkedList

/**
 * One queued update of UpdateService (enqueueUpdate builds it): its ordered steps, the shared
 * result and what it was asked with. Only the head of taskQueue runs; start hands its steps to the
 * service's intentQueue and runs the first, and handleResultCode walks the rest.
 */
class UpdateTask(
    val service: UpdateService,
    val result: AccountResult?,
    val intents: LinkedList<Intent>,
    val updateType: String,
    val session: UpdateManager?,
    val connectType: ConnectType?,
    val pullToUpdate: Boolean
) {
    var isRunning = false

    fun start() {
        isRunning = true
        service.accountResult = result
        service.intentQueue.clear()
        service.intentQueue.addAll(intents)
        service.processNextIntent()
    }
}
