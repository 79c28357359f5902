package app.viewmodel2;

import errorcodes.ErrorCode;

/**
 * Carries an ErrorCode to AuthViewModel.eventsThree, filled by ActionHandlerThree with selector 1.
 */
public final class ResultHolderTwelve {
    public ErrorCode value;
}
