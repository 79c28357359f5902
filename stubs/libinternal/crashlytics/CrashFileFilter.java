/*
 * Stands in for Crashlytics' file-name filters (firebase-crashlytics is not on the build): files
 * whose name starts with a prefix.
 */
package libinternal.crashlytics;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    private final String prefix;

    public CrashFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
