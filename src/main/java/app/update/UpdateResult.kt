package app.update

/**
 * The account an update request works on (data, an AccountStorage) and the state it was found
 * in (code: 200 for a fresh request); the service's accountResult while a request runs.
 */
class UpdateResult {
    @JvmField
    var data: Any? = null
    @JvmField
    var code: Int = 0
}
