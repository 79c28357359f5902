/*
 * Reads the JSON that SettingCacheWriter stores under the same key, decodes it as a
 * SettingEnvelope and rebuilds an RttSetting from it.
 */
package app.measurement

import app.telemetry.RedactableValue
import app.telemetry.RttMeasurementSetting
import app.telemetry.RttSetting

internal class SettingCacheReader(
    private val store: DatabaseRepository,
) {
    suspend fun read(): RttSetting? {
        // Returns null when there is no cached row or the row has no value.
        val encoded = store.database.measurementResultDao.findCachedValue("KEY_CACHED_SETTING")?.value ?: return null
        val dto = store.encoder.fromJson(encoded, SettingEnvelope::class.java) ?: return null
        // An envelope with no setting still returns RttSetting(null), which a caller can tell
        // apart from the plain null for a missing cache.
        val setting = dto.setting?.let { value ->
            RttMeasurementSetting(
                value.packetByteSize,
                value.packetSendCount,
                value.packetWaitTimeMillis,
                RedactableValue(0, value.port),
                RedactableValue(0, value.address),
            )
        }
        return RttSetting(setting)
    }
}
