package app.main.core.common.screen;

import android.view.ViewTreeObserver;

import jp.co.ixvano.mydocomo.activity.ShopActivity;
import jp.co.ixvano.mydocomo.view.TextRecommend;

/** Lays the shop's text recommendation out once the screen has its size, then stops listening. */
public final class RecommendLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShopActivity activity;
    public final TextRecommend view;

    public RecommendLayoutListener(ShopActivity activity, TextRecommend view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.updateLayout();
    }
}
