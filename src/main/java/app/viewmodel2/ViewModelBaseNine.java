package app.viewmodel2;

import app.request.ServiceRequestParams;

/**
 * Adds nothing to ServiceRequestParams; it is only a distinct final subtype.
 */
public final class ViewModelBaseNine extends ServiceRequestParams {
}
