package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseEight extends RequestConfig {
    /**
     * Forwards the RequestConfig to the RequestConfig constructor and adds no state.
     */
    public ViewModelBaseEight(RequestConfig metadataRepo) {
        super(metadataRepo);
    }
}
