package app.measurement

/** Request to send the stored measurement results: export, upload, then delete. No parameters. */
class MeasurementRequest {
    override fun toString(): String = "MeasurementRequest()"
}
