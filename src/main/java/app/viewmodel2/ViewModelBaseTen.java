package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseTen extends RequestConfig {
    /**
     * Passes existing RequestConfig to the superclass constructor and adds no state.
     */
    public ViewModelBaseTen(RequestConfig serviceRequestParams) {
        super(serviceRequestParams);
    }
}
