/*
 * Writes the given RTT results, RTT details and app data into a new zip file under a temp
 * directory inside the repository's folder, and returns that file's URI. The zip stream is opened
 * here and closed by use as soon as openAsync returns, so all CSV writing has to finish within
 * that call.
 */
package app.measurement

import app.log.DebugLog
import app.rtt.AppData
import app.rtt.RttMeasurementDetail
import app.rtt.RttMeasurementResult as RttResult
import com.github.doyaaaaaken.kotlincsv.client.ICsvFileWriter
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream

public data class ExportMeasurementResults(
  private val repository: MeasurementRepository,
  private val rttResults: List<RttResult>,
  private val rttDetails: List<RttMeasurementDetail>,
  private val appData: List<AppData>,
) {
  public suspend fun run(): ExportedFileUri {
    val dirs = File(repository.file, "temp")
    // mkdirs returns false when the directory already exists, so a logged false does not mean the
    // directory is missing.
    DebugLog.d("mkdirs: dirs = $dirs, result = ${dirs.mkdirs()}")
    // The name carries the clock's current millis, e.g. dAppModuleResults_1000.zip, and
    // append=false below replaces any file that already has that name.
    val dest = File(dirs, "dAppModuleResults_" + repository.clock.nowMillis() + ".zip")
    DebugLog.d("exportMeasurementResults: dest = ${dest.toURI()}")
    DebugLog.d("\trttMeasurementResults = $rttResults")
    DebugLog.d("\trttMeasurementDetails = $rttDetails")
    DebugLog.d("\tappData = $appData")
    ZipOutputStream(BufferedOutputStream(FileOutputStream(dest, false))).use { out ->
      @Suppress("UNCHECKED_CAST")
      repository.writer.openAsync(out, CsvZipWriter(rttResults, out, rttDetails, appData, null) as suspend ICsvFileWriter.() -> Unit)
    }
    return ExportedFileUri(dest.toURI().toString())
  }
}
