package account.ui;

/**
 * What runs when the location access the app settings screen asked for is already held (kind 0):
 * the opt-in is stored before the check, so nothing is left to do.
 */
public final class PermissionCallback implements Runnable {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
