package app.viewmodel2;

import app.request.AuthRequestParams;

public final class ViewModelBaseTwo extends AuthRequestParams {
    /**
     * Passes an existing AuthRequestParams to the superclass constructor and adds no state.
     */
    public ViewModelBaseTwo(AuthRequestParams authRequestParams) {
        super(authRequestParams);
    }
}
