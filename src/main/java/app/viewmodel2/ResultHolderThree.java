/*
 * Wraps an ErrorCode for VerifyViewModel.eventsTwo, filled by ActionHandlerThree with selector 0.
 */
package app.viewmodel2;

import errorcodes.ErrorCode;

public final class ResultHolderThree {
    public ErrorCode value;
}
