/*
 * Turns each packet batch from the client into an in-progress measurement with no error and
 * forwards it to the wrapped collector. The request target, start time and setting stay fixed for
 * every batch.
 */
package app.config

import app.measurement.RttMeasurement
import app.request.ReportSource
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket
import kotlinx.coroutines.flow.FlowCollector

public final class ReportingCollector(
    public val delegate: FlowCollector<RttMeasurement>,
    public val config: ReportSource,
    public val timestamp: Long,
    public val details: RttMeasurementSetting,
) : FlowCollector<List<TransceivedPacket>> {
    public override suspend fun emit(value: List<TransceivedPacket>) {
		delegate.emit(RttMeasurement(config.target, timestamp, details, null, value))
	}
}
