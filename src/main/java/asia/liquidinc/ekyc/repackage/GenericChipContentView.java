package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Empty content view for a mode and card kind pair that has no view of its own. It shows nothing
 * for any bound step.
 */
public final class GenericChipContentView extends FrameLayout implements ChipContentView {
    public GenericChipContentView(Context context, ChipVerifyMode mode, ChipCardKind cardKind) {
        super(context, null, 0);
    }

    @Override
    public final void bind(ChipBindable step, CallbackArgs args) {
    }
}
