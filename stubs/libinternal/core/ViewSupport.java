/*
 * Stands in for the private static map of androidx.core's ViewCompat that keeps each view's
 * ViewPropertyAnimatorCompat (sViewPropertyAnimatorMap). The app's copy of ViewCompat's insets
 * listener setup reads it before setting the listener; ViewCompat fills it on first use.
 */
package libinternal.core;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap viewMap = null;

    private ViewSupport() {
    }
}
