/*
 * Back-press handler that hands a ProceedStep for the owner's current screen state to its
 * dispatcher, unless the back button is disabled.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback2 extends OnBackPressedCallback {
    public final AppController owner;

    public BackPressCallback2(AppController owner) {
        // Passing true registers the callback as enabled from the start.
        super(true);
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        // A disabled on-screen back button also blocks the system back press, so presses do
        // nothing while it is off.
        if (!this.owner.views.backButton.isEnabled()) {
            return;
        }
        ScreenState state = this.owner.screenState;
        ((MainTaskDispatcher) state.dispatcher).dispatch(new ProceedStep(state));
    }
}
