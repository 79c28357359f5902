package app.viewmodel2;

import app.request.AuthRequest;

/**
 * Adds nothing to AuthRequest; it is only a distinct final subtype.
 */
public final class ViewModelBaseThree extends AuthRequest {
}
