/*
 * Passes an int kind to RequestConfig's constructor and adds no state of its own.
 */
package app.viewmodel2;

import app.config.RequestConfig;

public final class ViewModelBaseEleven extends RequestConfig {
    public ViewModelBaseEleven(int kind) {
        super(kind);
    }
}
