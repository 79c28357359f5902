package app.config

import app.measurement.CellInfoReader
import app.measurement.MeasurementRepository
import app.measurement.VersionCodeReader
import app.measurement.WifiStateSource

/**
 * What a location-and-network measurement reads from (app version, location, cells and signals,
 * Wi-Fi) and where it is stored; see DeviceReportCollector.
 */
class MeasureLocationAndNetworkUseCase(
    val reader: VersionCodeReader,
    val locationClient: LocationClient,
    val repository: MeasurementRepository,
    val telephony: CellInfoReader,
    val connectivity: WifiStateSource,
)
