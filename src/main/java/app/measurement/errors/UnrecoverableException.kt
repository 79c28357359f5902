package app.measurement.errors

/** A fetch failure that a cached RTT setting must not hide: it is passed on as it is. */
open class UnrecoverableException(message: String? = null) : Exception(message)
