/*
 * Listener that LiquidVerifier.onFaceVerificationResult wraps in a MultiCallback to get an
 * ErrorMessageMap.
 */
package app.verification;

import app.holder.ErrorMessageMap;

public interface FaceResultListener {
    void onFaceResult(final ErrorMessageMap holder);
}
