/*
 * Runs as a WorkManager coroutine job that takes an exportedResultId string from its input, wraps
 * it in a Label inside an UploadRequest, and maps the use case's Result to work success or
 * failure.
 */
package jp.co.ixvano.dappmodule.library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.log.DebugLog
import app.telemetry.Label
import app.request.MeasurementRequest as UploadRequest
import app.config.RequestHandler as UploadMeasurementResultUseCase

internal class UploadMeasurementResultWorker(
    context: Context,
    params: WorkerParameters,
    private val uploadMeasurementResult: UploadMeasurementResultUseCase,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        DebugLog.d("doWork: params = $inputData")

        // A missing id ends the job as success without calling the use case.
        val exportedResultId = inputData.getString("exportedResultId")
            ?: return Result.success()

        val request = UploadRequest(payload = Label(exportedResultId))

        // ユースケース呼び出し
        return when (uploadMeasurementResult(request).exceptionOrNull()) {
            null -> Result.success()
            else -> Result.failure()
        }
    }
}
