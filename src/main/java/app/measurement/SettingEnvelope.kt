package app.measurement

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
