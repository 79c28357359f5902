package androidx.multidex;

import android.content.Context;

import java.io.File;

/**
 * Stands in for androidx.multidex.MultiDex (not on the build): the VM check and the installation
 * step that the application's attachBaseContext calls. A VM whose version is 2.1 or later (ART,
 * and the JVM Robolectric runs on) loads secondary dex files itself, so installation is never
 * needed there.
 */
public final class MultiDex {

    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDex() {
    }

    static boolean isVmMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        String[] parts = versionString.split("[^0-9]+");
        int index = parts.length > 0 && parts[0].isEmpty() ? 1 : 0;
        try {
            int major = Integer.parseInt(parts[index]);
            int minor = parts.length > index + 1 ? Integer.parseInt(parts[index + 1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Extracting secondary dex files needs a VM without multidex support, which is not here. */
    public static void doInstallation(Context context, File sourceApk, File dataDir) {
        throw new UnsupportedOperationException("secondary dex installation needs a pre-2.1 VM");
    }
}
