/*
 * Routes a UserInfoResult to one of three view models' event streams, chosen by a selector fixed
 * at construction. onEvent casts owner to the type that the selector implies, so the owner and
 * selector given to the constructor must agree, or the cast throws ClassCastException. Selectors 0
 * and 1 wrap the result in a new holder before posting it, and any other value posts the raw
 * result.
 */
package app.viewmodel2;

import androidx.lifecycle.AndroidViewModel;
import auth.result.UserInfoResult;
import analytics3.AppUtils;

public final class ActionHandlerEight {
    public final AndroidViewModel owner;
    // Picks which view model receives the event.
    public final int selector;

    public ActionHandlerEight(AndroidViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selector 0 posts to ApplicantViewModel.eventsOne and 1 posts to AuthViewModel.eventsOne. Any
     * other value, such as 2 or -1, posts to AuthViewModel2.eventsOne.
     */
    public final void onEvent(UserInfoResult userInfoResult) {
        switch (this.selector) {
            case 0:
                ApplicantViewModel applicantViewModel = (ApplicantViewModel) this.owner;
                // A null owner passes the cast but makes getClass() throw NullPointerException, so
                // nothing is posted.
                applicantViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ApplicantResponse> eventLiveData = applicantViewModel.eventsOne;
                ApplicantResponse applicantResponse = new ApplicantResponse();
                applicantResponse.value = userInfoResult;
                eventLiveData.postBool(applicantResponse);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                AuthViewModel authViewModel = (AuthViewModel) this.owner;
                authViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderSixteen> eventLiveData2 = authViewModel.eventsOne;
                ResultHolderSixteen resultHolderSixteen = new ResultHolderSixteen();
                resultHolderSixteen.value = userInfoResult;
                eventLiveData2.postBool(resultHolderSixteen);
                AppUtils.getCallerMethodName();
                return;
            default:
                AuthViewModel2 authViewModel2 = (AuthViewModel2) this.owner;
                authViewModel2.getClass();
                AppUtils.getCallerMethodName();
                authViewModel2.eventsOne.postBool(userInfoResult);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
