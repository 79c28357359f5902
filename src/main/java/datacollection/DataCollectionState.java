/*
 * Computes a data-collection flag for a given name once, at construction, from device-protected
 * SharedPreferences and application meta-data. The result sits in a final field and is never read
 * again from either source.
 */
package datacollection;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class DataCollectionState {
    public final boolean dataCollectionEnabled;

    public DataCollectionState(Context context, String name) {
        // Device-protected storage is readable before the user unlocks the device, so the flag can
        // be resolved during direct boot.
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences sharedPreferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
        // A stored preference wins; otherwise the manifest meta-data, defaulting to enabled
        boolean enabled = true;
        if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
            enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData is
                    // not filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        this.dataCollectionEnabled = enabled;
    }
}
