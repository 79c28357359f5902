/*
 * Tracks whether a lifecycle owner has been destroyed, using a flag that callers can check. An
 * owner already destroyed sets the flag at once. Otherwise the detector observes the lifecycle,
 * and on ON_DESTROY it sets the flag and removes itself.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class OnDestroyDetector implements LifecycleEventObserver {
    public boolean destroyed = false;

    public OnDestroyDetector(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Checking the state first avoids observing a lifecycle that will send no more events.
        if (((LifecycleRegistry) lifecycle).getCurrentState() == Lifecycle.State.DESTROYED) {
            this.destroyed = true;
        } else {
            lifecycle.addObserver(this);
        }
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            owner.getLifecycle().removeObserver(this);
            this.destroyed = true;
        }
    }
}
