/*
 * An AppContext subtype that forwards context and variant to the superclass and keeps no state of
 * its own.
 */
package app.viewmodel2;

import android.content.Context;
import app.push.result.AppContext;

public final class ContextWrapperTwo extends AppContext {
    public ContextWrapperTwo(Context context, int variant) {
        super(context, variant);
    }
}
