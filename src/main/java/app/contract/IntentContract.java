/*
 * Base for contracts that turn an input into an Intent and parse the returned Intent and result
 * code into a value. The base getSynchronousResult rejects a null context and returns null.
 */
package app.contract;

import app.telemetry.RedactableValue;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public abstract class IntentContract {
    public RedactableValue getSynchronousResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(Intent result, int resultCode);

}
