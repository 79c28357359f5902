package app.measurement.errors

/** A permission the measurement needs (location, phone state) is not granted. */
class PermissionNotGrantedException(val permission: String? = null) : Exception(permission)
