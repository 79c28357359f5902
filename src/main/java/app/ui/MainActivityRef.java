/*
 * Holds a single MainActivity reference in a final field for passing around.
 */
package app.ui;

import jp.co.ixvano.mydocomo.activity.MainActivity;

public final class MainActivityRef {

    public final MainActivity activity;

    public MainActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
