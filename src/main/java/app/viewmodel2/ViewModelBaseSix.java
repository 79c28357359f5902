package app.viewmodel2;

import app.request.ApiRequestHolder;

/**
 * Adds nothing to ApiRequestHolder; it is only a distinct final subtype.
 */
public final class ViewModelBaseSix extends ApiRequestHolder {
}
