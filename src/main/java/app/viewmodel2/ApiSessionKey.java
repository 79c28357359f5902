package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import analytics3.AppUtils;
import errorcodes.ShsErrorCode;

/**
 * Receiver of a ShsErrorCode for CountdownViewModel, which makes it with selector 1 and takes the
 * result on eventsOne.
 */
public final class ApiSessionKey {
    public final ViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ApiSessionKey(ViewModel owner, int i) {
        this.selector = i;
        this.owner = owner;
    }

    public final void onEvent(ShsErrorCode shsErrorCode) {
        CountdownViewModel countdownViewModel = (CountdownViewModel) this.owner;
        AppUtils.getCallerMethodName();
        countdownViewModel.eventsOne.postBool(shsErrorCode);
        AppUtils.getCallerMethodName();
    }
}
