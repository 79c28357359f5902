/*
 * Maps Lifecycle.Event ordinals to case numbers: ON_RESUME is 1, ON_DESTROY 2, and all others 0. A
 * missing constant is skipped rather than failing initialization.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event = new int[Lifecycle.Event.values().length];

    static {
        try {
            $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_DESTROY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
    }
}
