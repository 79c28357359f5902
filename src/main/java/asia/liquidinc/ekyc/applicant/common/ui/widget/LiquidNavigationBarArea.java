/*
 * A relative layout that inflates a layout containing a backdrop view and, on each insets pass,
 * sizes that view to one inset type. When built with an Activity context, it also adjusts the
 * window's navigation bar (contrast on API 29 and up, a transparent color below) and turns off the
 * light navigation-bar appearance.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import compat.NavigationBarStyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class LiquidNavigationBarArea extends RelativeLayout {

    public LiquidNavigationBarArea(@NonNull Context context) {
        this(context, null);
    }

    public LiquidNavigationBarArea(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidNavigationBarArea(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(2131559131, this, true);

        applyWindowStyle(context);
    }

    public final void applyWindowStyle(@NonNull Context context) {
        // With any other context, including a wrapper around an Activity, no window can be
        // reached, so the styling is skipped.
        if(!(context instanceof Activity)) {
            return;
        }

        final Window window = ((Activity)context).getWindow();

        // From API 29 the contrast handling goes through
        // NavigationBarStyle.clearNavigationBarContrast; below that, the bar color is set to
        // transparent directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarStyle.clearNavigationBarContrast(window);
        }
        else {
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Passing false turns off the light navigation-bar appearance;
            // WindowInsetsControllerCompat handles the API level differences itself.
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(false);
        }
        else {
            new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(false);
        }
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsetsCompat windowInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, this);

        // Inset type 2 is read, and its sides decide where the backdrop view goes.
        final Insets mask = windowInsets.getInsets(2);

        final View navBar = findViewById(2131362360);
        // New 0 by 0 params are built on each pass, so if no side is positive the view collapses
        // and no rule from an earlier pass remains.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);

        // The bottom side is checked first. For example, left 0 and bottom 48 give a full-width
        // strip 48 px tall at the bottom, while left 63 with bottom 0 gives a full-height strip 63
        // px wide on the left.
        if(mask.bottom > 0) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = mask.bottom;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        else if(mask.left > 0) { // landscape orientation
            params.width = mask.left;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        else if(mask.right > 0) { // landscape orientation
            params.width = mask.right;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        navBar.setLayoutParams(params);

        // The result of the default handling is returned; nothing in this method consumes the
        // insets.
        return super.onApplyWindowInsets(insets);
    }

}
