/*
 * Both handlers use selector 2, which reaches their default branches and posts a wrapped
 * OcrVerifyResult to eventsOne and a wrapped UpdateOnlineIdenInfoResult to eventsTwo.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

public final class CodeViewModel extends ViewModel {
    public final ActionHandlerNine handlerOne = new ActionHandlerNine(this, 2);
    public final ActionHandlerFive handlerTwo = new ActionHandlerFive(this, 2);
    public EventLiveData<ResultHolderOne> eventsOne;
    public EventLiveData<ResultHolderEight> eventsTwo;
}
