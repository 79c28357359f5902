package app.measurement

import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.RttSetting

/** JSON of the RTT setting as the server sends it and the cache keeps it; [setting] may be absent. */
data class SettingEnvelope(
    val setting: SettingDto?,
)

/** The RTT setting's values in plain form (port and address unwrapped). */
data class SettingDto(
    val packetByteSize: Int,
    val packetSendCount: Int,
    val packetWaitTimeMillis: Long,
    val port: Int,
    val address: String,
)

/** The setting as the module uses it, port and address wrapped again; an absent setting stays null. */
fun SettingEnvelope.toWeatherResponse(): RttSetting =
    RttSetting(
        setting?.let { value ->
            RttMeasurementSetting(
                value.packetByteSize,
                value.packetSendCount,
                value.packetWaitTimeMillis,
                RedactableValue(0, value.port),
                RedactableValue(0, value.address),
            )
        },
    )
