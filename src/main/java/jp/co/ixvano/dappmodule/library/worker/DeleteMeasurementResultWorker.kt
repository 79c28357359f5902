/*
 * Runs as a WorkManager coroutine job that logs its input data, then calls the delete use case
 * with DeleteRequest and reports success. Nothing from inputData goes into the request.
 */
package jp.co.ixvano.dappmodule.library.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.log.DebugLog
import request.DeleteRequest
import app.config.DeleteMeasurementResultUseCase

internal class DeleteMeasurementResultWorker(
    context: Context,
    params: WorkerParameters,
    private val deleteMeasurementResult: DeleteMeasurementResultUseCase,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        DebugLog.d("doWork: params = $inputData")

        // パラメーター生成
        val request = DeleteRequest

        // ユースケース呼び出し
        deleteMeasurementResult(request)

        // 実行結果通知
        return Result.success()
    }
}
