package app.measurement.errors

/** The RTT setting could not be fetched and none was cached; [cause] is the fetch's failure. */
class FetchFailedException(cause: Throwable) : Exception(cause)
