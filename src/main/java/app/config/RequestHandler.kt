/*
 * Sends a measurement request's payload through the repository once a roaming check passes,
 * returning the outcome as a Result.
 */
package app.config

import app.measurement.MeasurementRepository
import app.measurement.CellInfoReader as TelephonyHelper
import app.request.MeasurementRequest
import app.log.DebugLog

public final class RequestHandler(
    public val telephony: TelephonyHelper,
    public val repository: MeasurementRepository,
) : RequestUseCase {
    public suspend operator fun invoke(request: MeasurementRequest): Result<Unit> {
        DebugLog.e(msg = "invoke: request = $request")
        val result = kotlin.runCatching { telephony.checkNotDataRoaming() }
        return result.mapCatching {
            // getOrThrow turns a failed send into the failure that mapCatching returns.
            repository.send(request.payload).getOrThrow()
        }
    }
}
