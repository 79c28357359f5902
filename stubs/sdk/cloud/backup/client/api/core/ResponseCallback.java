// Stand-in for the cloud backup SDK's response callback under the name CloudStorageService uses
// (the SDK can't be had): a result goes to the handler as message 257 with the result code in
// arg1, the request id in arg2 and the restored JSON (or null) in obj.
package sdk.cloud.backup.client.api.core;

import android.os.Handler;

import org.json.JSONObject;

public final class ResponseCallback {
    public static final int MSG_RESPONSE = 257;
    public final int requestId;
    public final Handler handler;

    public ResponseCallback(int requestId, Handler handler) {
        this.requestId = requestId;
        this.handler = handler;
    }

    public void onResponse(int result, JSONObject data) {
        CallbackRegistry.callbacks.remove(requestId);
        handler.sendMessage(handler.obtainMessage(MSG_RESPONSE, result, requestId, data));
    }
}
