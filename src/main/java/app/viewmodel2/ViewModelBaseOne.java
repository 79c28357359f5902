package app.viewmodel2;

import app.request.AuthRequestParams;

/**
 * Adds nothing to AuthRequestParams; it is only a distinct final subtype.
 */
public final class ViewModelBaseOne extends AuthRequestParams {
}
