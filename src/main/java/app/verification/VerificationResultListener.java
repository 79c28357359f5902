package app.verification;

import app.holder.TaggedHolder;

/**
 * Callback that receives a verification outcome wrapped in a TaggedHolder.
 */
public interface VerificationResultListener {
    void onVerificationResult(final TaggedHolder holder);
}
