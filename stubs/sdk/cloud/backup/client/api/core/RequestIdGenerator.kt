// Stand-in for the cloud backup SDK's request-id counter under the name CloudStorageService uses
// (the SDK can't be had); the caller allocates ids from lastId under its own lock.
package sdk.cloud.backup.client.api.core

object RequestIdGenerator {
    @JvmField
    var lastId: Int = 0
}
