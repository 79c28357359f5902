// Stand-in for the cloud-storage-backup SDK's constants (the SDK can't be had): the code of its
// backup request, which DocomoIdChangeReceiver reads.
package constants;

public final class AppConstants {
    public static final int BACKUP_CODE = 1;

    private AppConstants() {
    }
}
