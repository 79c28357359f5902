package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseSeven extends RequestConfig {
    /**
     * Builds a RequestConfig from the given holder through the superclass constructor.
     */
    public ViewModelBaseSeven(RequestConfig apiRequestHolder) {
        super(apiRequestHolder);
    }
}
