package app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge insets of the screens' root views: the system bars' and display cutout's insets
 * become the view's margins, and the insets are consumed.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params without margin support are left unchanged; the insets are consumed all
        // the same.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = systemInsets.left;
            marginLayoutParams.rightMargin = systemInsets.right;
            marginLayoutParams.topMargin = systemInsets.top;
            marginLayoutParams.bottomMargin = systemInsets.bottom;
            view.setLayoutParams(marginLayoutParams);
        }
        return WindowInsetsCompat.CONSUMED;
    }
}
