// Stand-in for the cloud backup SDK's BackupClient (the SDK can't be had): stores the backup body
// for the owner code in the app's private files (see CloudFiles).
package com.cloudsdk.service.backup.api.client.backup;

import android.content.Context;

import com.cloudsdk.service.backup.api.AccessParam;
import com.cloudsdk.service.backup.api.CloudFiles;

import org.json.JSONObject;

public final class BackupClient {
    public interface Listener {
        /** result is CloudFiles.RESULT_OK or CloudFiles.RESULT_ERROR. */
        void onBackupResult(int result);
    }

    private BackupClient() {
    }

    public static void backup(Context context, AccessParam param, JSONObject body, Listener listener) {
        int result = CloudFiles.save(context, param.ownerApCode, body.toString());
        if (listener != null) {
            listener.onBackupResult(result);
        }
    }
}
