/*
 * Saves one round-trip measurement when ReportSender's packet flow ends, recording the ending
 * error, or null on normal completion, along with the packets gathered.
 */
package app.config

import app.measurement.RttMeasurement
import app.request.ReportSource
import app.telemetry.RttMeasurementSetting
import app.log.DebugLog
import app.telemetry.TransceivedPacket

public final class CompletionReporter(
    private val owner: ReportSender,
    private val source: ReportSource,
    private val timestamp: Long,
    private val details: RttMeasurementSetting,
    private val items: List<TransceivedPacket>,
) {
    public suspend operator fun invoke(th: Throwable?): Unit {
        DebugLog.e(msg = "onCompletion: th = $th")
        val repository = owner.repository
        // items is ReportSender's shared list, so it holds the last batch seen.
        val measurement = RttMeasurement(source.target, timestamp, details, th, items)
        repository.save(measurement)
    }
}
