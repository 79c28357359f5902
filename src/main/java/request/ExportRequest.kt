package request

/**
 * Which stored measurements to export: measured at or after [minDate] and at or before [maxDate]
 * (epoch milliseconds), at most [limit] of them; null leaves that bound open.
 */
data class ExportRequest(
    val minDate: Long?,
    val maxDate: Long?,
    val limit: Int?,
)
