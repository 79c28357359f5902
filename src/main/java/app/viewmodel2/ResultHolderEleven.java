package app.viewmodel2;

import auth.result.ReadJpkiResult;

/**
 * Carries a ReadJpkiResult to AuthViewModel.eventsTwo, filled by ActionHandlerTwo with selector 1.
 */
public final class ResultHolderEleven {
    public ReadJpkiResult value;
}
