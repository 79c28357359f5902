package app.viewmodel2;

import app.config.RequestConfig;

/**
 * Adds nothing to RequestConfig; it is only a distinct final subtype.
 */
public final class ViewModelBaseOne extends RequestConfig {
}
