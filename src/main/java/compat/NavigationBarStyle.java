package compat;

import android.graphics.Color;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * Navigation bar styling for API 29 and later, where the system may draw a contrast scrim behind a
 * transparent bar: the bar is made transparent and that scrim is turned off.
 */
@RequiresApi(29)
public abstract class NavigationBarStyle {
    public static void clearNavigationBarContrast(Window window) {
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setNavigationBarContrastEnforced(false);
    }
}
