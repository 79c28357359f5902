package asia.liquidinc.ekyc.repackage;

import android.graphics.RectF;

/**
 * Ten rectangles made once and handed out again on every frame, one per detection slot.
 */
public final class RectPool {
    private final RectF[] items = new RectF[10];

    public RectPool() {
        for (int i = 0; i < items.length; i++) {
            items[i] = new RectF();
        }
    }

    public Object get(int index) {
        return items[index];
    }

    public int size() {
        return items.length;
    }
}
