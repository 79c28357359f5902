/*
 * Turns an arrow with the layout's expansion: rotation is expansion times 180 degrees, so 0.5
 * gives 90, and the arrow turns smoothly as each animation frame arrives.
 */
package jp.co.ixvano.mydocomo.view;

import android.app.Activity;
import android.view.View;

/**
 * アコーディオンの展開状態に合わせて矢印アイコンを回転させるリスナー
 * (0: collapsed, pointing down; 1: expanded, turned half a turn).
 */
public final class StatusChangeListener implements ExpandableLayout.OnStatusChangeListener {

    public final Activity activity;
    public final View arrow;

    public StatusChangeListener(final Activity activity, final View arrow) {
        this.activity = activity;
        this.arrow = arrow;
    }

    @Override
    public void onStatusChange(final float expansion, final int state) {
        arrow.setRotation(expansion * 180f);
    }
}
