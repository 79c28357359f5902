package app.measurement

import app.telemetry.CellInfo2
import app.telemetry.DeviceInfo
import app.telemetry.DeviceUuid
import app.telemetry.LocationSample
import app.telemetry.NetworkInfo2
import app.telemetry.NetworkStatus
import app.telemetry.ParamObserver

/**
 * One location-and-network measurement of [id]: the device, and each reading that may have
 * failed on its own (a failed one is stored as absent).
 */
data class NetworkMeasurement(
    val id: DeviceUuid,
    val deviceInfo: DeviceInfo,
    val networkStatus: Result<NetworkStatus>,
    val cells: Result<List<CellInfo2>>,
    val signals: Result<List<ParamObserver>>,
    val location: Result<LocationSample?>,
    val network: NetworkInfo2,
)
