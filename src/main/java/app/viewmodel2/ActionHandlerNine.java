/*
 * Sends an OcrVerifyResult to the owning view model's stream, picked by the selector.
 * ProfileViewModel builds the handler with 1 and CodeViewModel with 2, while selector 0 targets
 * ApplicantViewModel. The owner's type must match the selector, or the cast throws
 * ClassCastException.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import analytics3.AppUtils;
import verify.OcrVerifyResult;

public final class ActionHandlerNine {
    // Picks which view model receives the event.
    public final int selector;
    public final ViewModel owner;

    public ActionHandlerNine(ViewModel owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    /**
     * Selector 0 posts the raw result to ApplicantViewModel.eventsSix. Selector 1 wraps it in a
     * ResultHolderSix for ProfileViewModel.eventsTwo. Any other value wraps it in a
     * ResultHolderOne for CodeViewModel.eventsOne.
     */
    public final void onEvent(OcrVerifyResult ocrVerifyResult) {
        switch (this.selector) {
            case 0:
                ApplicantViewModel applicantViewModel = (ApplicantViewModel) this.owner;
                applicantViewModel.getClass();
                AppUtils.getCallerMethodName();
                applicantViewModel.eventsSix.postBool(ocrVerifyResult);
                AppUtils.getCallerMethodName();
                return;
            case 1:
                ProfileViewModel profileViewModel = (ProfileViewModel) this.owner;
                profileViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderSix> eventLiveData = profileViewModel.eventsTwo;
                ResultHolderSix resultHolderSix = new ResultHolderSix();
                resultHolderSix.value = ocrVerifyResult;
                eventLiveData.postBool(resultHolderSix);
                AppUtils.getCallerMethodName();
                return;
            // CodeViewModel's selector 2 has no case of its own and is routed here, as is any
            // other unlisted value.
            default:
                CodeViewModel codeViewModel = (CodeViewModel) this.owner;
                codeViewModel.getClass();
                AppUtils.getCallerMethodName();
                EventLiveData<ResultHolderOne> eventLiveData2 = codeViewModel.eventsOne;
                ResultHolderOne resultHolderOne = new ResultHolderOne();
                resultHolderOne.value = ocrVerifyResult;
                eventLiveData2.postBool(resultHolderOne);
                AppUtils.getCallerMethodName();
                return;
        }
    }
}
