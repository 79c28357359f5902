/*
 * Holds the base folder, database, uploader and clock that the Insert and UploadZipFile helpers
 * read back through this object, and runs those helpers on the IO dispatcher. Inserts start with
 * async on the external scope and are then awaited. The caller waits for the write, but cancelling
 * the caller cancels only its wait, and the insert keeps running in that scope. Uploads and temp
 * deletion instead switch dispatcher with withContext, so they stay tied to the caller's
 * coroutine.
 */
package app.measurement

import app.api.ApiService
import com.github.doyaaaaaken.kotlincsv.client.CsvWriter as TextWriter
import com.github.doyaaaaaken.kotlincsv.dsl.context.WriteQuoteMode
import app.telemetry.Label
import com.github.doyaaaaaken.kotlincsv.dsl.context.CsvWriterContext as WriterSettings
import app.log.DebugLog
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
     * CSV writer set to UTF-8 and a bare newline between rows. Canonical quoting quotes a field
     * only when its content needs it.
     */
    val writer =
        TextWriter(
            WriterSettings().apply {
                charset = "UTF-8"
                lineTerminator = "\n"
                quote.mode = WriteQuoteMode.CANONICAL
            },
        )
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend fun insertRttResult(result: RttMeasurement) {
        // Both insert methods use this async-then-await shape, and await rethrows any failure of
        // the insert to the caller.
        externalCoroutineScope.async(ioDispatcher) {
            InsertRttResult(result, this@MeasurementRepository).insert()
        }.await()
    }

    suspend fun uploadLogFile(label: Label) =
        withContext(ioDispatcher) { UploadZipFile(label, this@MeasurementRepository).upload() }

    /** Scope of the writes that outlive their caller. */
    val scope: CoroutineScope
        get() = externalCoroutineScope

    /** Stores one RTT measurement (see insertRttResult). */
    suspend fun save(result: RttMeasurement) = insertRttResult(result)

    /** Uploads one exported result zip (see uploadLogFile). */
    suspend fun send(label: Label) = uploadLogFile(label)

    /** Stores one location-and-network measurement, stamped with this repository's clock. */
    suspend fun insertLocationNetworkResult(result: NetworkMeasurement) {
        externalCoroutineScope.async(ioDispatcher) {
            InsertLocationNetworkResult(result, this@MeasurementRepository).insert()
        }.await()
    }

    /** Deletes the temp folder of exported zips with everything in it. */
    suspend fun deleteTempDir() =
        withContext(ioDispatcher) {
            // False means part of the tree could not be deleted. The result is only logged and
            // never thrown.
            val result = File(file, "temp").deleteRecursively()
            DebugLog.d("deleteRecursively: result = $result")
        }
}
