package app.measurement.errors

/** The measurement may not run now (user not opted in, or data roaming). */
class MeasurementNotAllowedException(message: String? = null) : Exception(message)
