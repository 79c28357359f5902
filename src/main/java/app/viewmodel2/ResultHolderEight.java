/*
 * Wraps an UpdateOnlineIdenInfoResult for CodeViewModel.eventsTwo, with value set by
 * ActionHandlerFive.
 */
package app.viewmodel2;

import auth.result.UpdateOnlineIdenInfoResult;

public final class ResultHolderEight {
    public UpdateOnlineIdenInfoResult value;
}
