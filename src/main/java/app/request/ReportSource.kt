package app.request

import app.telemetry.DeviceUuid

/** Request of one RTT measurement, stored under the measurement id [target]. */
data class ReportSource(
    val target: DeviceUuid,
)
