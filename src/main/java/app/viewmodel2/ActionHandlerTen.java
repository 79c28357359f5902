/*
 * Sends a ChipVerifyResult to one of two view models chosen by the selector. Selector 0 posts it
 * unchanged to ApplicantViewModel.eventsSeven, and any other value wraps it in a new
 * ResultHolderTwo for ProfileViewModel.eventsThree. ProfileViewModel builds the handler with 1.
 * The owner must match the selector, or the cast throws ClassCastException.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import analytics3.AppUtils;
import verify.ChipVerifyResult;

public final class ActionHandlerTen {
    // Picks which view model receives the event.
    public final int selector;
    public final ViewModel owner;

    public ActionHandlerTen(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onEvent(ChipVerifyResult chipVerifyResult) {
        int i = this.selector;
        if (i == 0) {
            ApplicantViewModel applicantViewModel = (ApplicantViewModel) this.owner;
            applicantViewModel.getClass();
            AppUtils.getCallerMethodName();
            applicantViewModel.eventsSeven.postBool(chipVerifyResult);
            AppUtils.getCallerMethodName();
        } else {
            ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
            profileViewModel.getClass();
            AppUtils.getCallerMethodName();
            EventLiveData<ResultHolderTwo> eventLiveData = profileViewModel.eventsThree;
            ResultHolderTwo resultHolderTwo = new ResultHolderTwo();
            resultHolderTwo.value = chipVerifyResult;
            eventLiveData.postBool(resultHolderTwo);
            AppUtils.getCallerMethodName();
        }
    }
}
