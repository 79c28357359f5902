package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import analytics3.AppUtils;
import auth.result.CardReadingPositionResult;

/**
 * Receiver of a CardReadingPositionResult (CardReadingPositionTask). CountdownViewModel makes it
 * with selector 1 and takes the result on eventsOne; AuthViewModel3 makes it with selector 2 and
 * takes it on positionEvent.
 */
public final class ApiSessionKey {
    public final ViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ApiSessionKey(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onEvent(CardReadingPositionResult result) {
        switch (this.selector) {
            case 1:
                CountdownViewModel countdownViewModel = (CountdownViewModel) this.owner;
                AppUtils.getCallerMethodName();
                // eventsOne is declared with ShsErrorCode, but its observer (ActivityResultHandler
                // mode 2) reads a CardReadingPositionResult.
                ((EventLiveData) countdownViewModel.eventsOne).postBool(result);
                AppUtils.getCallerMethodName();
                return;
            default:
                AuthViewModel3 authViewModel3 = (AuthViewModel3) this.owner;
                AppUtils.getCallerMethodName();
                authViewModel3.positionEvent.postBool(result);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
