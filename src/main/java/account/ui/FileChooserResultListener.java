/*
 * Delivers the result of a file-picking activity to the WebView file chooser callback that
 * WebViewFragment holds. The mode fixed at construction says how to read the result: 0 is a
 * chooser ActivityResult carrying an Intent, 1 is an ActivityResult whose file is the fragment's
 * pendingUrl, and any other value is a plain Uri. Each branch accepts only content-scheme URIs and
 * hands any other scheme to cancelFileCallback. After a delivery the callback is cleared, so one
 * chooser request is answered once, and a result arriving with no callback is dropped.
 */
package account.ui;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class FileChooserResultListener implements ActivityResultCallback {

    public final int mode;
    public final WebViewFragment owner;

    public FileChooserResultListener(WebViewFragment fragment, int type) {
        this.mode = type;
        this.owner = fragment;
    }

    @Override
    public final void onActivityResult(Object output) {
        // Stays null when the user cancels or nothing was picked, and that null is what gets
        // delivered.
        Uri[] uris = null;
        WebViewFragment fragment = this.owner;
        switch (this.mode) {
            case 1:
                ActivityResult result = (ActivityResult) output;
                int resultCode = result.getResultCode();
                if (fragment.fileCallback != null) {
                    // -1 is Activity.RESULT_OK. The URI comes from the fragment's pendingUrl
                    // rather than the returned Intent, so without a pendingUrl null is delivered.
                    if (resultCode == -1 && fragment.pendingUrl != null) {
                        Uri pendingUri = Uri.parse(fragment.pendingUrl);
                        if (!"content".equals(pendingUri.getScheme())) {
                            fragment.cancelFileCallback();
                            return;
                        } else {
                            uris = new Uri[]{pendingUri};
                        }
                    }
                    fragment.fileCallback.onReceiveValue(uris);
                    fragment.fileCallback = null;
                    return;
                }
                return;
            default:
                // In this mode the result is the picked Uri itself, or null when nothing was
                // chosen.
                Uri uri = (Uri) output;
                if (fragment.fileCallback != null) {
                    if (uri != null) {
                        if (!"content".equals(uri.getScheme())) {
                            fragment.cancelFileCallback();
                            return;
                        } else {
                            uris = new Uri[]{uri};
                        }
                    }
                    fragment.fileCallback.onReceiveValue(uris);
                    fragment.fileCallback = null;
                    return;
                }
                return;
            case 0:
                ActivityResult choiceResult = (ActivityResult) output;
                int choiceResultCode = choiceResult.getResultCode();
                Intent data = choiceResult.getData();
                if (fragment.fileCallback != null) {
                    if (choiceResultCode == -1 && data != null) {
                        String dataString = data.getDataString();
                        // A single pick arrives as the data string, and multiple picks arrive as
                        // ClipData with one URI per item. For example, three picked files give a
                        // three-element array.
                        if (dataString == null || "".equals(dataString)) {
                            ClipData clipData = data.getClipData();
                            if (clipData != null) {
                                uris = new Uri[clipData.getItemCount()];
                                for (int index = 0; index < clipData.getItemCount(); index++) {
                                    uris[index] = clipData.getItemAt(index).getUri();
                                }
                            }
                        } else {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                        // Every URI must use the content scheme. The first one that does not sends
                        // the whole request to cancelFileCallback, so a mix of content and file
                        // URIs delivers none of them here.
                        if (uris != null && uris.length != 0) {
                            int length = uris.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                } else if (!"content".equals(uris[i].getScheme())) {
                                    fragment.cancelFileCallback();
                                    return;
                                } else {
                                    i++;
                                }
                            }
                        }
                    }
                    // Also reached when the result was not OK or carried no Intent; in that case
                    // null is delivered.
                    fragment.fileCallback.onReceiveValue(uris);
                    fragment.fileCallback = null;
                    return;
                }
                return;
        }
    }

}
