package app.verification;

import app.holder.ErrorMessageMap;

/**
 * Callback that receives a verification outcome wrapped in an ErrorMessageMap.
 */
public interface VerificationResultListener {
    void onVerificationResult(final ErrorMessageMap holder);
}
