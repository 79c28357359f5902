package app.config

import app.telemetry.Label
import request.ExportRequest

/** Exports stored measurement results; see LocationRepository. */
interface PushParser {
    suspend fun requestLocations(request: ExportRequest): Label?
}
