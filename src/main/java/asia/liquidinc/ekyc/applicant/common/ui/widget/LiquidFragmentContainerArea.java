/*
 * A frame layout that registers a SwitchingComponentFactory as its window-insets listener when it
 * is constructed. The static applyWindowInsets pads a view by the given insets, using the larger
 * of two bottom insets, and returns CONSUMED.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import app.autoupdate.SwitchingComponentFactory;

import androidx.core.graphics.Insets;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import asia.liquidinc.ekyc.repackage.ListenerRegistry;

import java.util.WeakHashMap;

public class LiquidFragmentContainerArea extends FrameLayout {
    public LiquidFragmentContainerArea(@NonNull Context context) {
        this(context, null);
    }

    public LiquidFragmentContainerArea(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidFragmentContainerArea(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final SwitchingComponentFactory listener = new SwitchingComponentFactory(
                20
        );
        // Registering this listener replaces any insets listener set earlier on this view.
        ViewCompat.setOnApplyWindowInsetsListener(this, listener);
    }

    public static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        final WindowInsetsCompat container = insets;

        final Insets systemBars = container.getInsets(7);
        final Insets keyboard = container.getInsets(8);

        ListenerRegistry.updateVisibility(container);

        // Example: a system-bar bottom of 48 px and a keyboard bottom of 800 px give a bottom
        // padding of 800; with the keyboard at 0, the padding falls back to 48. Left, top and
        // right come only from the system-bar insets.
        v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                Math.max(systemBars.bottom, keyboard.bottom)
        );

        // Consumes insets to prevent child views from applying the same padding
        return WindowInsetsCompat.CONSUMED;
    }
}
