/*
 * Returns one value read from the result activity's launching intent, chosen by mode: the int
 * under result_key, or a String under rsv0_key.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import jp.co.ixvano.mydocomo.activity.MydJpkiResultActivity;

public final class ResultExtraSupplier extends Lambda implements Function0 {
    public final int mode;

    public final MydJpkiResultActivity activity;

    public ResultExtraSupplier(MydJpkiResultActivity activity, int mode) {
        // The arity of 0 given to Lambda matches Function0, whose invoke takes no arguments.
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Without the extra, 99999 is returned, boxed as an Integer.
                var typeInt = this.activity.getIntent().getIntExtra("result_key", 99999);
                return typeInt;

            default:
                var str = this.activity.getIntent().getStringExtra("rsv0_key");
                // Anything Intrinsics.areEqual does not match to "mobile" is reported as "pc".
                str = Intrinsics.areEqual(str, "mobile") ? str : "pc";
                return str;
        }
    }
}
