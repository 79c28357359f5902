/*
 * Subclasses AppContext, passing context and variant straight to its constructor and adding
 * nothing else.
 */
package app.viewmodel2;

import android.content.Context;
import app.push.result.AppContext;

public final class ContextWrapperOne extends AppContext {
    public ContextWrapperOne(Context context, int variant) {
        super(context, variant);
    }
}
