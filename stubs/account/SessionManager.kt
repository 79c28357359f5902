// Stand-in for the cloud-storage-backup SDK's session (the SDK can't be had): whether the SDK is
// signed in to the cloud service; DocomoIdChangeReceiver starts a backup only while it is not.
package account

object SessionManager {
    @Volatile
    var loggedIn: Boolean = false

    fun isLoggedIn(): Boolean = loggedIn
}
