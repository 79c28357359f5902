package request

/** Request to delete the exported result files; it takes no parameters. */
object DeleteRequest
