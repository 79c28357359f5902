/*
 * Runs as a WorkManager coroutine job that reads optional export bounds and a count from its input
 * data, builds an ExportRequest from them and passes it to requestLocations. When that call
 * returns an id, its text is placed in the output data under exportedResultId; otherwise the job
 * succeeds with empty output.
 */
package jp.co.ixvano.dappmodule.library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.log.DebugLog
import request.ExportRequest
import app.config.LocationRepository as ExportMeasurementResultUseCase

internal class ExportMeasurementResultWorker(
    context: Context,
    params: WorkerParameters,
    private val exportMeasurementResult: ExportMeasurementResultUseCase,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        DebugLog.d("doWork: params = $inputData")

        // 0 means the value is not set
        val exportSince = inputData.getLong("exportSince", 0L)
            .let { if (it == 0L) null else it }
        val exportUntil = inputData.getLong("exportUntil", 0L)
            .let { if (it == 0L) null else it }
        // The count follows the same rule: missing or 0 becomes null.
        val maxExportCount = inputData.getInt("maxExportCount", 0)
            .let { if (it == 0) null else it }

        // パラメーター生成
        val request = ExportRequest(exportSince, exportUntil, maxExportCount)

        // ユースケース呼び出し
        val exportedResultId = exportMeasurementResult.requestLocations(request)

        // 実行結果通知
        return if (exportedResultId != null) {
            DebugLog.d("doWork: exportedResultId = $exportedResultId")
            Result.success(
                workDataOf("exportedResultId" to exportedResultId.text),
            )
        } else {
            // A null id still gives success, but the output then has no exportedResultId key.
            Result.success()
        }
    }
}
