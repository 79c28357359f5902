package app.viewmodel2;

import auth.result.ReadJpkiResult;

/**
 * Carries a ReadJpkiResult to PinViewModel.firstEvent, filled by ActionHandlerTwo with selector 3.
 */
public final class ResultHolderFourteen {
    public ReadJpkiResult value;
}
