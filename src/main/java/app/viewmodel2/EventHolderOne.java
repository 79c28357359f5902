/*
 * Wraps an UpdateOnlineIdenInfoResult for TimerViewModel.eventsThree, filled by ActionHandlerFive
 * with selector 0.
 */
package app.viewmodel2;

import auth.result.UpdateOnlineIdenInfoResult;

public final class EventHolderOne {
    public UpdateOnlineIdenInfoResult value;
}
