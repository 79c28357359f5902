package app.config

import app.telemetry.DeviceUuid
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * One location-and-network measurement of [reporterState]: the oldest cached location fix that is
 * still taken ([maxAge]), how long the location request may take ([timeout]), the timeout in
 * milliseconds of the network snapshot ([delay]), and how long the first cell list, signal list
 * and connectivity status may take to arrive. All lengths are given in milliseconds
 * (app.ui.MeasurementFlowFunction builds one from Java).
 */
class LocationConfig(
    val reporterState: DeviceUuid,
    maxAgeMillis: Long,
    timeoutMillis: Long,
    val delay: Long,
    cellInfoTimeoutMillis: Long,
    signalStrengthTimeoutMillis: Long,
    networkStatusTimeoutMillis: Long,
) {
    val maxAge: Duration = maxAgeMillis.milliseconds
    val timeout: Duration = timeoutMillis.milliseconds
    val cellInfoTimeout: Duration = cellInfoTimeoutMillis.milliseconds
    val signalStrengthTimeout: Duration = signalStrengthTimeoutMillis.milliseconds
    val networkStatusTimeout: Duration = networkStatusTimeoutMillis.milliseconds
}
