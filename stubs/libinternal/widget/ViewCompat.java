/*
 * Stands in for AndroidX ViewCompat's private map of views to their property animators, which the
 * scroll animation copied in app.dispatch.TaskRunner kind 25 reads.
 */
package libinternal.widget;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static WeakHashMap animatorMap = new WeakHashMap();

    private ViewCompat() {}
}
