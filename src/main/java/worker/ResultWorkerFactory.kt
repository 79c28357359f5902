/*
 * Maps the worker class name WorkManager passes to a constructor call, handing each of the three
 * measurement-result workers the use case held for it. The export and upload use-case types are
 * import aliases of LocationRepository and RequestHandler from app.config. The factory keeps the
 * three use cases for its whole life, so every worker it builds shares the same instances.
 */
package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.config.DeleteMeasurementResultUseCase
import app.config.LocationRepository as ExportMeasurementResultUseCase
import app.config.RequestHandler as UploadMeasurementResultUseCase
import jp.co.ixvano.dappmodule.library.worker.DeleteMeasurementResultWorker
import jp.co.ixvano.dappmodule.library.worker.ExportMeasurementResultWorker
import jp.co.ixvano.dappmodule.library.worker.UploadMeasurementResultWorker

/**
 * Builds the measurement module's export, upload and delete workers with their use cases, which
 * WorkManager's default factory cannot pass. Other worker classes are left to the next factory
 * (null).
 */
class ResultWorkerFactory(
    private val exportMeasurementResult: ExportMeasurementResultUseCase,
    private val uploadMeasurementResult: UploadMeasurementResultUseCase,
    private val deleteMeasurementResult: DeleteMeasurementResultUseCase,
) : WorkerFactory() {

    /**
     * The match is on the fully qualified binary name from ::class.java.name, so the incoming
     * string must equal it exactly; any other name, including a near match, gets null.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = when (workerClassName) {
        ExportMeasurementResultWorker::class.java.name ->
            ExportMeasurementResultWorker(appContext, workerParameters, exportMeasurementResult)
        UploadMeasurementResultWorker::class.java.name ->
            UploadMeasurementResultWorker(appContext, workerParameters, uploadMeasurementResult)
        DeleteMeasurementResultWorker::class.java.name ->
            DeleteMeasurementResultWorker(appContext, workerParameters, deleteMeasurementResult)
        else -> null
    }
}
