/*
 * Reserves space for the status bar and gives that space a status bar icon style. The constructor
 * inflates its layout into this view and, when the context is an Activity, sets the window's
 * status bar appearance once. Each time window insets arrive, the spacer child's height becomes
 * the top inset and the left and right insets become horizontal padding, so content placed after
 * the spacer starts below the bar.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class LiquidStatusBarArea extends FrameLayout {
    public LiquidStatusBarArea(Context context) {
        this(context, null);
    }

    public LiquidStatusBarArea(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiquidStatusBarArea(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this view;
        // onApplyWindowInsets later finds the spacer among them.
        LayoutInflater.from(getContext()).inflate(2131559135, this, true);
        configureStatusBar(context);
    }

    public final void configureStatusBar(Context context) {
        // Only an Activity has a Window to style. Any other context, including a ContextWrapper
        // around an Activity, returns without changing the status bar.
        if (!(context instanceof Activity)) {
            return;
        }
        // The compat controller picks the API 30 or the older implementation; it asks for non-light
        // status bar styling.
        Window window = ((Activity) context).getWindow();
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }

    @Override // android.view.View
    public final WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Converting to the compat form makes getInsets work the same on every API level; the mask
        // argument picks which bars are counted.
        Insets barInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, this).getInsets(7);
        // The spacer view takes the top inset as its height; side insets become padding
        findViewById(2131362360).getLayoutParams().height = barInsets.top;
        // Top and bottom padding keep their current values, so only the horizontal padding follows
        // the insets.
        setPadding(barInsets.left, getPaddingTop(), barInsets.right, getPaddingBottom());
        // The same insets still go through the default View handling once the spacer has been
        // sized.
        return super.onApplyWindowInsets(windowInsets);
    }
}
