/*
 * An immutable pair of a Rect and a boolean flag; the Rect reference is stored as given.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Rect;

public final class RectWithFlag {
    public final Rect rect;
    public final boolean flag;

    public RectWithFlag(Rect rect, boolean flag) {
        this.rect = rect;
        this.flag = flag;
    }

}
