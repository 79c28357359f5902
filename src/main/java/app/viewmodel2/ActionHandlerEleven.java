/*
 * Sends a ReadEkycResult to one of two view models chosen by the selector. Selector 0 posts it
 * unchanged to ApplicantViewModel.eventsEight, and every other value wraps it in a new
 * ResultHolderFour for ProfileViewModel.eventsOne. The owner must be the type its selector
 * implies, or the cast throws ClassCastException.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import auth.result.ReadEkycResult;
import analytics3.AppUtils;

public final class ActionHandlerEleven {
    // Picks which view model receives the event.
    public final int selector;
    public final ViewModel owner;

    public ActionHandlerEleven(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    public final void onEvent(ReadEkycResult readEkycResult) {
        int i = this.selector;
        if (i == 0) {
            ApplicantViewModel applicantViewModel = (ApplicantViewModel) this.owner;
            applicantViewModel.getClass();
            AppUtils.getCallerMethodName();
            applicantViewModel.eventsEight.postBool(readEkycResult);
            AppUtils.getCallerMethodName();
        } else {
            ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
            profileViewModel.getClass();
            AppUtils.getCallerMethodName();
            EventLiveData<ResultHolderFour> eventLiveData = profileViewModel.eventsOne;
            ResultHolderFour resultHolderFour = new ResultHolderFour();
            resultHolderFour.value = readEkycResult;
            eventLiveData.postBool(resultHolderFour);
            AppUtils.getCallerMethodName();
        }
    }
}
