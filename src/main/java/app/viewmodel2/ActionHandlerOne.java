/*
 * Passes a ConnectionErrorCode unchanged to the events stream of the owning view model. Selector 0
 * means FlowViewModel and any other value means ActionViewModelOne. FlowViewModel builds the
 * handler with 0 and ActionViewModelOne with 1, so each handler posts back to its own owner.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import errorcodes.ConnectionErrorCode;
import analytics3.AppUtils;

public final class ActionHandlerOne {
    public final ViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ActionHandlerOne(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onEvent(ConnectionErrorCode connectionErrorCode) {
        switch (this.selector) {
            case 0:
                FlowViewModel flowViewModel = (FlowViewModel) this.owner;
                flowViewModel.getClass();
                AppUtils.getCallerMethodName();
                flowViewModel.events.postBool(connectionErrorCode);
                AppUtils.getCallerMethodName();
                return;
            default:
                // Selector 1 and every other nonzero value land here. An owner that is not an
                // ActionViewModelOne throws ClassCastException.
                ActionViewModelOne actionViewModelOne = (ActionViewModelOne) this.owner;
                actionViewModelOne.getClass();
                AppUtils.getCallerMethodName();
                actionViewModelOne.events.postBool(connectionErrorCode);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
