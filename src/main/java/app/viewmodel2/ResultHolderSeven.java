/*
 * Wraps a RecoveryDAccountResult for VerifyViewModel.eventsFour, filled by ActionHandlerSix with
 * selector 0.
 */
package app.viewmodel2;

import auth.result.RecoveryDAccountResult;

public final class ResultHolderSeven {
    public RecoveryDAccountResult value;
}
