/*
 * Stands in for the profile installer's delayed start (androidx.profileinstaller's
 * ProfileInstallerInitializer keeps it private): kind 1 writes the app's baseline profile on a
 * background thread.
 */
package libinternal.work;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class DelayedStarter implements Runnable {
    public final Context context;
    public final int kind;

    public DelayedStarter(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Thread thread = new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileInstaller");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
