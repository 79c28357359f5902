/*
 * Reads an app's version code from PackageInfo's int versionCode field; LongVersionCodeReader
 * overrides both reads with the 64-bit code.
 */
package app.measurement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionCodeReader {
    public final Context context;
    public final PackageManager packageManager;
    public final BuildInfoRepository logger;

    public VersionCodeReader(Context context, PackageManager packageManager, BuildInfoRepository buildInfoRepository) {
        this.context = context;
        this.packageManager = packageManager;
        logger = buildInfoRepository;
    }

    public int readVersionCode(PackageInfo packageInfo) {
        return packageInfo.versionCode;
    }

    /**
     * The int versionCode field has no upper half, so this base class reports 0.
     */
    public int readVersionCodeHigh(PackageInfo packageInfo) {
        return 0;
    }
}
