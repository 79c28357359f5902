package asia.liquidinc.ekyc.repackage;

import android.content.res.Resources;

public final class ColorResource {
    public Integer cachedColor;
    public final int colorResId;

    public ColorResource(int colorResId) {
        this.colorResId = colorResId;
    }

    /**
     * Returns a non-null cachedColor as is. Otherwise the color is resolved with a null theme on
     * every call.
     */
    public final int getColor(Resources resources) {
        Integer num = this.cachedColor;
        if (num != null) {
            return num;
        }
        int i = this.colorResId;
        ThreadLocal threadLocal = ResourceUtils.TypedValues.tempValue;
        return ResourceUtils.ColorAccess.getColor(resources, i, null);
    }
}
