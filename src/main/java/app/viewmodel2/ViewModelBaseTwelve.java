/*
 * Builds a RequestConfig from another through the superclass constructor and adds no fields.
 */
package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseTwelve extends RequestConfig {
    public ViewModelBaseTwelve(RequestConfig requestConfig) {
        super(requestConfig);
    }
}
