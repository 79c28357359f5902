/*
 * Passes an existing RequestConfig to the RequestConfig constructor and adds nothing else.
 */
package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseFour extends RequestConfig {
    public ViewModelBaseFour(RequestConfig authRequest) {
        super(authRequest);
    }
}
