/*
 * Resolves a color resource id to a color int through ResourcesCompat, preferring a preset cached
 * value.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.res.Resources;

import androidx.core.content.res.ResourcesCompat;

public final class ColorResource {
    public Integer cachedColor;
    public final int colorResId;

    public ColorResource(int colorResId) {
        this.colorResId = colorResId;
    }

    /**
     * Returns cachedColor when it is set. Otherwise it looks up colorResId with no theme on every
     * call, because nothing here writes the cache.
     */
    public final int getColor(Resources resources) {
        Integer num = this.cachedColor;
        if (num != null) {
            return num;
        }
        int i = this.colorResId;
        return ResourcesCompat.getColor(resources, i, null);
    }
}
