package app.util3

/**
 * Where a zip file's central directory starts and how many bytes it takes, as read from its End Of
 * Central Directory record by findEndOfCentralDirectory.
 */
class CentralDirectory {
    @JvmField var offset: Long = 0
    @JvmField var size: Long = 0
}
