package app.update

import android.content.Intent
import api.ConnectType
import api.UpdateManager

import jp.co.ixvano.mydocomo.service.UpdateService
import java.util.LinkedList

/**
 * One queued request of the update service: the steps (intents) enqueueUpdate built for it, the
 * account result they work on, and what asked for it. The head of the service's taskQueue is the
 * one running; start hands its steps to the service and runs the first.
 */
class UpdateTask(
    val service: UpdateService,
    val result: UpdateResult?,
    val intents: LinkedList<Intent>,
    val updateType: String,
    val session: UpdateManager?,
    val connectType: ConnectType?,
    val pullToUpdate: Boolean
) {
    @Volatile
    var isRunning = false

    fun start() {
        isRunning = true
        val service = this.service
        service.accountResult = result
        service.pullToUpdate = pullToUpdate
        // The asking manager's head job becomes its callback, so the results of these steps reach
        // its listener (UpdateManager.completeUpdate; the handler installs the next job's the same way).
        session?.completeUpdate(updateType)
        service.intentQueue.clear()
        service.intentQueue.addAll(intents)
        service.processNextIntent()
    }
}
