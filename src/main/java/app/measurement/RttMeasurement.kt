package app.measurement

import app.telemetry.DeviceUuid
import app.telemetry.RttMeasurementSetting
import app.telemetry.TransceivedPacket

/**
 * One RTT measurement of [id] started at [measuredAt]: the setting it ran with (null when none
 * could be had), the error that ended it (null on success) and the packets sent so far, in send
 * order, each with its receive time when answered.
 */
data class RttMeasurement(
    val id: DeviceUuid,
    val measuredAt: Long,
    val setting: RttMeasurementSetting?,
    val error: Throwable?,
    val packets: List<TransceivedPacket>,
)
