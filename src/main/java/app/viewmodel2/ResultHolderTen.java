/*
 * Wraps an ShsErrorCode for SmsViewModel.eventsTwo, filled by ActionHandlerFour with selector 1.
 */
package app.viewmodel2;

import errorcodes.ShsErrorCode;

public final class ResultHolderTen {
    public ShsErrorCode value;
}
