package app.measurement

import app.api.ApiService
import app.output.TextWriter
import app.result.RttMeasurement
import app.telemetry.Label
import app.text.WriterSettings
import java.io.File
import jp.co.ixvano.dappmodule.library.data.source.local.database.DAppModuleDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class MeasurementRepository(
    val file: File,
    val database: DAppModuleDatabase,
    val uploader: ApiService,
    val clock: Clock,
    private val externalCoroutineScope: CoroutineScope,
) {
    /**
     * The writer emits UTF-8 text with LF line endings.
     */
    val writer =
        TextWriter(
            25,
            WriterSettings(14).apply {
                charset = "UTF-8"
                lineTerminator = "\n"
                quote.mode = 1
            },
        )
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun insertRttResult(result: RttMeasurement) {
        // The insert runs in externalCoroutineScope. If the caller is cancelled, only the await
        // stops and the write already started goes on.
        externalCoroutineScope.async(ioDispatcher) {
            InsertRttResult(result, this@MeasurementRepository).insert()
        }.await()
    }

    /**
     * Unlike the insert, the upload runs in the caller's context on IO and is cancelled along with
     * the caller.
     */
    suspend fun uploadLogFile(label: Label) =
        withContext(ioDispatcher) { UploadZipFile(label, this@MeasurementRepository).upload() }
}
