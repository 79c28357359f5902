/*
 * Runs one round-trip measurement for a request and exposes its progress as a flow. A roaming
 * check and the operator setting lookup come first, and if either fails, a single failed
 * measurement is saved and returned. Otherwise the client's packet batches are mirrored into a
 * shared list and each batch is emitted as a measurement. The final state is saved when the
 * client's flow ends.
 */
package app.config

import app.measurement.Clock
import app.measurement.SocketSessionImpl as MeasurementClient
import app.measurement.MeasurementRepository
import app.measurement.ResultLoader as OperatorSettingResolver
import app.measurement.CellInfoReader as TelephonyHelper
import app.measurement.RttMeasurement
import app.request.ReportSource
import app.log.DebugLog
import app.telemetry.TransceivedPacket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

public final class ReportSender(
    public val clock: Clock,
    public val telephony: TelephonyHelper,
    public val repository: MeasurementRepository,
    public val client: MeasurementClient,
    public val operatorResolver: OperatorSettingResolver,
) {
    public suspend fun sendReport(request: ReportSource): Flow<RttMeasurement> {
        // One start time is shared by every measurement built for this call.
        val timestamp = clock.nowMillis()
        val result = kotlin.runCatching { telephony.checkNotDataRoaming() }.mapCatching {
            val simOperator = telephony.telephony.simOperatorName
            // A missing country code is passed on as an empty string.
            val networkCountryIso = telephony.networkCountryIso() ?: ""
            operatorResolver.load(simOperator, networkCountryIso).getOrThrow()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            DebugLog.e(msg = "onFailure: th = $error")
            val failed = RttMeasurement(request.target, timestamp, null, error, emptyList())
            repository.save(failed)
            return flowOf(failed)
        } else {
            val setting = result.getOrThrow()
            DebugLog.e(msg = "onSuccess: setting = $setting")
            // Batches seen so far, reported on completion and on error.
            val measurements = ArrayList<TransceivedPacket>()
            val completed = client.run(setting)
                // Each batch holds every packet sent so far, so it replaces the previous one.
                .onEach { measurements.clear(); measurements.addAll(it) }
                .onCompletion { th -> CompletionReporter(this@ReportSender, request, timestamp, setting, measurements).invoke(th) }
            return flow<RttMeasurement> { completed.collect(ReportingCollector(this, request, timestamp, setting)) }
                .catch { th -> emit(RttMeasurement(request.target, timestamp, setting, th, measurements)) }
        }
    }
}
