/*
 * Stands in for the image loader's "empty cached answer" failure (a nested class of the image
 * library the app copied): NetworkRequestHandler throws it when the HTTP cache answers with no
 * bytes, and api.UpdateHandler then retries the hunter past the cache (policy flag 1).
 */
package app.holder;

import java.io.IOException;

public final class RetryableRequest extends IOException {
    public RetryableRequest(String message) {
        super(message);
    }
}
