/*
 * Wraps an UpdateOnlineIdenInfoResult for ProfileViewModel.eventsFour, filled by ActionHandlerFive
 * with selector 1.
 */
package app.viewmodel2;

import auth.result.UpdateOnlineIdenInfoResult;

public final class ResultHolderFive {
    public UpdateOnlineIdenInfoResult value;
}
