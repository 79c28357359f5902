package app.request

import app.telemetry.Label

/** Request to upload one exported result; [payload] holds the file URI of the zip. */
data class MeasurementRequest(
    val payload: Label,
)
