package app.viewmodel2;

import app.request.ServiceRequestParams;

public final class ViewModelBaseTen extends ServiceRequestParams {
    /**
     * Passes existing ServiceRequestParams to the superclass constructor and adds no state.
     */
    public ViewModelBaseTen(ServiceRequestParams serviceRequestParams) {
        super(serviceRequestParams);
    }
}
