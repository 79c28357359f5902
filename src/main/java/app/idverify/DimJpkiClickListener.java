/*
 * Handles two buttons on the card reader screen, choosing by kind. Both first call the activity's
 * tryBeginTransit and do nothing when it returns false. Kind 0 logs a tap under the code SA006 and
 * calls finishIfPossible. Any other kind logs a tap under the same code, then tries to open an
 * address taken from a string resource with an external viewer. It ends the transit when the
 * viewer opens, or finishes the activity with result -987 when nothing can open the address.
 */
package app.idverify;


import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvano.android.idverifysdk.auth.DimJpkiCardReaderActivity;

import analytics3.AppUtils;

import app.viewmodel2.FlowViewModel;

/** lambda that forwards click handling for a {@link DimJpkiCardReaderActivity} */
public final class DimJpkiClickListener implements View.OnClickListener {
    public final int kind;
    public final DimJpkiCardReaderActivity activity;

    /**
     * viewCase is stored as kind: 0 selects the finish path, and every other value selects the
     * viewer path.
     */
    public DimJpkiClickListener(DimJpkiCardReaderActivity activity, int viewCase) {
        kind = viewCase;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                {
                    FlowViewModel viewModel = DimJpkiCardReaderActivity.viewModel;
                    AppUtils.getCallerMethodName();
                    // When tryBeginTransit returns false the click is ignored entirely, including
                    // the tracking call.
                    if (activity.tryBeginTransit()) {
                        app.util4.AppUtils.trackButtonTap(activity, "SA006", "\u9589\u3058\u308b");
                        activity.finishIfPossible();
                    }
                    AppUtils.getCallerMethodName();
                    break;
                }
            default:
                {
                    FlowViewModel viewModel = DimJpkiCardReaderActivity.viewModel;
                    AppUtils.getCallerMethodName();
                    if (activity.tryBeginTransit()) {
                        AppUtils.getCallerMethodName();
                        app.util4.AppUtils.trackButtonTap(activity, "SA006",
                                "\u6a5f\u7a2e\u3054\u3068\u306e\u30ab\u30fc\u30c9\u8aad\u307f\u53d6\u308a\u4f4d\u7f6e");
                        // The address comes from the activity's string resource 2131821003, so the
                        // page that opens depends on that resource rather than on this code.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(2131821003)));
                        boolean opened = false;
                        // A null from resolveActivity skips startActivity, and the catch handles
                        // an ActivityNotFoundException thrown by startActivity itself. In both
                        // cases opened stays false.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            try {
                                activity.startActivity(intent);
                                opened = true;
                            } catch (ActivityNotFoundException e) {
                                AppUtils.getCallerMethodName();
                            }
                        }
                        // Success only ends the transit and leaves the activity open, while
                        // failure also finishes it.
                        if (opened) {
                            activity.endTransit();
                        } else {
                            // no viewer available for the guide page
                            activity.result = -987;
                            // The code is stored on the activity first, so finishWithResult
                            // receives -987.
                            activity.endTransit();
                            activity.finishWithResult(activity.result);
                        }
                        AppUtils.getCallerMethodName();
                    }
                    AppUtils.getCallerMethodName();
                    break;
                }
        }
    }
}
