/*
 * Delivers an UpdateOnlineIdenInfoResult to the view model that owns this handler, chosen by the
 * selector. Each branch casts owner, wraps the result in a new holder of the type its target
 * stream expects, and posts that holder, so the raw result is never posted. TimerViewModel builds
 * the handler with 0, ProfileViewModel with 1 and CodeViewModel with 2, and each lands in its own
 * branch.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import auth.result.UpdateOnlineIdenInfoResult;
import analytics3.AppUtils;

public final class ActionHandlerFive {
    // Picks which view model receives the event.
    public final int selector;
    public final ViewModel owner;

    public ActionHandlerFive(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selector 0 posts an EventHolderOne to TimerViewModel.eventsThree, and 1 posts a
     * ResultHolderFive to ProfileViewModel.eventsFour. Any other value posts a ResultHolderEight
     * to CodeViewModel.eventsTwo. An owner of the wrong type throws ClassCastException.
     */
    public final void onEvent(UpdateOnlineIdenInfoResult updateOnlineIdenInfoResult) {
        switch (this.selector) {
            case 0:
                TimerViewModel timerViewModel = (TimerViewModel) this.owner;
                timerViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<EventHolderOne> eventLiveData = timerViewModel.eventsThree;
                EventHolderOne eventHolderOne = new EventHolderOne();
                eventHolderOne.value = updateOnlineIdenInfoResult;
                eventLiveData.postBool(eventHolderOne);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
                profileViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderFive> eventLiveData2 = profileViewModel.eventsFour;
                ResultHolderFive resultHolderFive = new ResultHolderFive();
                resultHolderFive.value = updateOnlineIdenInfoResult;
                eventLiveData2.postBool(resultHolderFive);
                AppUtils.getCallerMethodName();
                return;
            // The default branch catches 2 and every other unlisted selector, so any unexpected
            // value is treated as a CodeViewModel owner.
            default:
                CodeViewModel codeViewModel = (CodeViewModel) this.owner;
                codeViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderEight> eventLiveData3 = codeViewModel.eventsTwo;
                ResultHolderEight resultHolderEight = new ResultHolderEight();
                resultHolderEight.value = updateOnlineIdenInfoResult;
                eventLiveData3.postBool(resultHolderEight);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
