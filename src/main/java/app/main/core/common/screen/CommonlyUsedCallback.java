package app.main.core.common.screen;

import jp.co.ixvano.mydocomo.activity.ShopActivity;

/**
 * The shop screen's callback for its commonly-used-services part. Open point: nothing in the tree
 * calls it, so what it is told is unknown; it only knows its screen.
 */
public final class CommonlyUsedCallback {
    public final ShopActivity activity;

    public CommonlyUsedCallback(ShopActivity activity) {
        this.activity = activity;
    }
}
