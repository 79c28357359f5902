/*
 * A final RequestConfig subtype whose constructor only forwards kind to the superclass.
 */
package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseFive extends RequestConfig {
    public ViewModelBaseFive(int kind) {
        super(kind);
    }
}
