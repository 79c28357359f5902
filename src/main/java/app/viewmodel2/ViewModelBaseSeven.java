package app.viewmodel2;

import app.request.ApiRequest;
import app.request.ApiRequestHolder;

public final class ViewModelBaseSeven extends ApiRequest {
    /**
     * Builds an ApiRequest from the given holder through the superclass constructor.
     */
    public ViewModelBaseSeven(ApiRequestHolder apiRequestHolder) {
        super(apiRequestHolder);
    }
}
