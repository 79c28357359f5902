/*
 * Wraps a ReadEkycResult for ProfileViewModel.eventsOne, filled by ActionHandlerEleven's nonzero
 * branch.
 */
package app.viewmodel2;

import auth.result.ReadEkycResult;

public final class ResultHolderFour {
    public ReadEkycResult value;
}
