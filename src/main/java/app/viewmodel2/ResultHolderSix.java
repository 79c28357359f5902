/*
 * Wraps an OcrVerifyResult for ProfileViewModel.eventsTwo, filled by ActionHandlerNine with
 * selector 1.
 */
package app.viewmodel2;

import verify.OcrVerifyResult;

public final class ResultHolderSix {
    public OcrVerifyResult value;
}
