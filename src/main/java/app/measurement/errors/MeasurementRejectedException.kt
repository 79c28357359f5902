package app.measurement.errors

/** The measurement server declined to give a setting for this operator. */
class MeasurementRejectedException(message: String? = null) : Exception(message)
