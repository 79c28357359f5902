package app.verification;

import app.holder.TaggedHolder;

/**
 * Callback for face verification outcomes; LiquidVerifier wraps it in a MultiCallback.
 */
public interface FaceResultListener {
    void onFaceResult(final TaggedHolder holder);
}
