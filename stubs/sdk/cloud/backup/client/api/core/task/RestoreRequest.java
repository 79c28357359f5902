// Stand-in for the cloud backup SDK's restore request under the name CloudStorageService uses
// (the SDK can't be had): reads the backup the stand-in stored for the owner code (see
// com.cloudsdk.service.backup.api.CloudFiles) and answers through the callback.
package sdk.cloud.backup.client.api.core.task;

import android.content.Context;

import com.cloudsdk.service.backup.api.CloudFiles;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.cloud.backup.client.api.core.ResponseCallback;
import sdk.cloud.backup.client.api.core.auth.Credentials;

public final class RestoreRequest {
    /** type 1 restores everything; the stand-in keeps only whole backups. */
    public void execute(Context context, int type, int requestId, Credentials credentials, ResponseCallback callback) {
        String stored = CloudFiles.load(context, credentials.ownerApCode);
        if (stored == null) {
            callback.onResponse(CloudFiles.RESULT_NO_DATA, null);
            return;
        }
        try {
            callback.onResponse(CloudFiles.RESULT_OK, new JSONObject(stored));
        } catch (JSONException e) {
            callback.onResponse(CloudFiles.RESULT_ERROR, null);
        }
    }
}
