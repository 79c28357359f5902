package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * Attached to the he chip activity when its read is offline (ScreenArguments.isReadOffline), on
 * first creation only. Open point: what the offline read attaches is not in the tree, so the
 * wiring supplies it as {@link #onAttach}.
 */
public final class ChipSessionHelper {
    public static Consumer<Activity> onAttach;

    private ChipSessionHelper() {
    }

    public static void attach(Activity activity) {
        Consumer<Activity> hook = onAttach;
        if (hook != null) {
            hook.accept(activity);
        }
    }
}
