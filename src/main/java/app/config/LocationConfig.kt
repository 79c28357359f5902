package app.config

import app.telemetry.DeviceUuid
import app.telemetry.NetworkStatus
import kotlin.time.Duration

/**
 * One location-and-network measurement of [reporterState]: the oldest cached location fix that is
 * still taken ([maxAge]), how long the location request may take ([timeout]), the timeout in
 * milliseconds of the network snapshot ([delay]), and which readings of the cell, signal and
 * connectivity flows are taken (the first that passes; a null cell list means none was read).
 */
class LocationConfig(
    val reporterState: DeviceUuid,
    val maxAge: Duration,
    val timeout: Duration,
    val delay: Long,
    val cellInfoFilter: suspend (Any?) -> Boolean = { cells -> cells != null },
    val signalStrengthFilter: suspend (Any?) -> Boolean = { signals -> signals != null },
    val networkStatusFilter: suspend (NetworkStatus) -> Boolean = { true },
)
