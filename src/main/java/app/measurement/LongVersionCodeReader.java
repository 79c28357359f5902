/*
 * Splits the 64-bit version code into its lower and upper 32 bits, replacing VersionCodeReader's
 * int-only reads.
 */
package app.measurement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class LongVersionCodeReader extends VersionCodeReader {
    public LongVersionCodeReader(Context context, PackageManager packageManager, BuildInfoRepository buildInfoRepository) {
        super(context, packageManager, buildInfoRepository);
    }

    @Override
    public final int readVersionCode(PackageInfo packageInfo) {
        // For a long code of 0x0000000200000005, this int cast keeps 5, and readVersionCodeHigh
        // shifts right by 32 to give 2.
        return (int) packageInfo.getLongVersionCode();
    }

    @Override
    public final int readVersionCodeHigh(PackageInfo packageInfo) {
        return (int) (packageInfo.getLongVersionCode() >> 32);
    }
}
