package platform;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads the signing certificates of an installed package (as emoji2's default config helper does
 * for the font provider).
 */
public interface SignatureReader {
    Signature[] getSigningSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException;
}
