package app.viewmodel2;

import auth.result.UserInfoResult;

/**
 * Carries a UserInfoResult to AuthViewModel.eventsOne, filled by ActionHandlerEight with selector 1.
 */
public final class ResultHolderSixteen {
    public UserInfoResult value;
}
