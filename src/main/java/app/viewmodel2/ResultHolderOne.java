/*
 * Wraps an OcrVerifyResult for CodeViewModel.eventsOne, filled by ActionHandlerNine's default
 * branch.
 */
package app.viewmodel2;

import verify.OcrVerifyResult;

public final class ResultHolderOne {
    public OcrVerifyResult value;
}
