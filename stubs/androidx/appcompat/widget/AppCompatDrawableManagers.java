/*
 * Opens AppCompatDrawableManager's package-private getDrawable(context, id, failIfNotKnown),
 * which the app's copy of TintTypedArray.getDrawableIfKnown (analytics.AnalyticsClient role 18)
 * calls: a drawable AppCompat knows how to tint, or null when it does not know the id.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManagers {
    private AppCompatDrawableManagers() {
    }

    public static Drawable getDrawable(AppCompatDrawableManager manager, Context context, int resId, boolean failIfNotKnown) {
        return manager.getDrawable(context, resId, failIfNotKnown);
    }
}
