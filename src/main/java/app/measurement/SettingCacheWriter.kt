/*
 * Serializes an RttSetting to JSON and upserts it into the cache under the key SettingCacheReader
 * reads, stamped with the clock's current time in milliseconds.
 */
package app.measurement

import app.network.metrics.Cache
import app.telemetry.RttSetting

internal class SettingCacheWriter(
    private val setting: RttSetting,
    private val store: DatabaseRepository,
) {
    suspend fun write() {
        val dao = store.database.measurementResultDao
        // A null rttMeasurementSetting is stored as an envelope with a null setting. The casts
        // throw ClassCastException if port or address holds a value of another type.
        val dto = SettingEnvelope(
            setting = setting.rttMeasurementSetting?.let { value ->
                SettingDto(
                    packetByteSize = value.packetByteSize,
                    packetSendCount = value.packetSendCount,
                    packetWaitTimeMillis = value.packetWaitTimeMillis,
                    port = value.port.value as Int,
                    address = value.address.value as String,
                )
            },
        )
        dao.upsert(
            Cache(
                "KEY_CACHED_SETTING",
                store.encoder.toJson(dto),
                store.clock.nowMillis(),
            ),
        )
    }
}
