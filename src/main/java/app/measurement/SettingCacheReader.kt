package app.measurement

import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.RttSetting

internal class SettingCacheReader(
    private val store: AppPreferences,
) {
    /**
     * Returns null when nothing is cached under the key or its JSON does not parse. A cached
     * envelope without a setting still yields an RttSetting holding null.
     */
    suspend fun read(): RttSetting? {
        val encoded = store.database.measurementResultDao().findCachedValue("KEY_CACHED_SETTING")?.value ?: return null
        val dto = store.jsonEncoder.fromJson<SettingEnvelope>(encoded) ?: return null
        val setting = dto.setting?.let { value ->
            RttMeasurementSetting(
                packetByteSize = value.packetByteSize,
                packetSendCount = value.packetSendCount,
                packetWaitTimeMillis = value.packetWaitTimeMillis,
                port = RedactableValue(value.port),
                address = RedactableValue(value.address),
            )
        }
        return RttSetting(rttMeasurementSetting = setting)
    }
}
