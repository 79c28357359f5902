/*
 * Wraps a ChipVerifyResult for ProfileViewModel.eventsThree, filled by ActionHandlerTen's nonzero
 * branch.
 */
package app.viewmodel2;

import verify.ChipVerifyResult;

public final class ResultHolderTwo {
    public ChipVerifyResult value;
}
