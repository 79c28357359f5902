/*
 * Forwards the given RequestConfig to the superclass constructor and keeps no extra state.
 */
package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseTwo extends RequestConfig {
    public ViewModelBaseTwo(RequestConfig authRequestParams) {
        super(authRequestParams);
    }
}
