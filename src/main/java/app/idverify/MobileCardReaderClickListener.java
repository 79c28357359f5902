package app.idverify;

import android.view.View;

import com.ixvano.android.idverifysdk.auth.DimJpkiMobileCardReaderActivity;

/** Click on a {@link DimJpkiMobileCardReaderActivity} button: kind 0 the cancel button, 1 the close text. */
public final class MobileCardReaderClickListener implements View.OnClickListener {
    public final int kind;
    public final DimJpkiMobileCardReaderActivity activity;

    public MobileCardReaderClickListener(DimJpkiMobileCardReaderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both leave the reader as the back key does: the screen records -2 and finishes with it.
        activity.canFinish();
    }
}
