/*
 * Keeps a context and a mutable message; each show call builds a new Toast from both, so changing
 * message affects only later calls.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 画面下部に短いメッセージを表示するトースト。message を設定してから show を呼ぶ。
 */
public final class IntentRetryAction {
    public final Context context;
    public CharSequence message;

    public IntentRetryAction(Context context) {
        this.context = context;
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) または Toast.LENGTH_LONG(1)
     */
    public final void show(int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
