package app.viewmodel2;

import errorcodes.ErrorCode;

/**
 * Carries an ErrorCode to PinViewModel.secondEvent, filled by ActionHandlerThree with selector 3.
 */
public final class ResultHolderThirteen {
    public ErrorCode value;
}
