/*
 * Wraps an ShsErrorCode for VerifyViewModel.eventsThree, filled by ActionHandlerFour with selector
 * 0.
 */
package app.viewmodel2;

import errorcodes.ShsErrorCode;

public final class ResultHolderNine {
    public ShsErrorCode value;
}
