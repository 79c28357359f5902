package app.viewmodel2;

import app.request.AuthRequest;

public final class ViewModelBaseFour extends AuthRequest {
    /**
     * Passes an existing AuthRequest to the superclass constructor and adds no state.
     */
    public ViewModelBaseFour(AuthRequest authRequest) {
        super(authRequest);
    }
}
