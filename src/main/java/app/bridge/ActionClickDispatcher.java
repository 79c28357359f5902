package app.bridge;

import android.view.View;

import asia.liquidinc.ekyc.repackage.AppController;

/** Forwards clicks to one of the {@link AppController} handlers, selected by {@code mode}. */
public final class ActionClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final AppController actionTarget;

    public ActionClickDispatcher(AppController actionTarget, int mode) {
        this.mode = mode;
        this.actionTarget = actionTarget;
    }

    @Override
    public final void onClick(View view) {
        // 0 routes to the primary handler and all other modes go to the secondary one. The clicked
        // view is forwarded as is.
        switch (mode) {
            case 0: actionTarget.onPrimaryClick(view); return;
            default: actionTarget.onSecondaryClick(view); return;
        }
    }

}
