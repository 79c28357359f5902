package app.config

import app.telemetry.DeviceUuid
import kotlin.time.Duration

/**
 * One location-and-network measurement of [reporterState]: the oldest cached location fix that is
 * still taken ([maxAge]), how long the location request may take ([timeout]), the timeout in
 * milliseconds of the network snapshot ([delay]), and how long the first cell list, signal list
 * and connectivity status may take to arrive.
 */
class LocationConfig(
    val reporterState: DeviceUuid,
    val maxAge: Duration,
    val timeout: Duration,
    val delay: Long,
    val cellInfoTimeout: Duration,
    val signalStrengthTimeout: Duration,
    val networkStatusTimeout: Duration,
)
