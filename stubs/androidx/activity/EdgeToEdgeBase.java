/*
 * Stands in for androidx.activity's EdgeToEdgeBase (activity 1.8, before API 29), which the
 * activity version on this build (1.2.4) lacks.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class EdgeToEdgeBase implements EdgeToEdgeImpl {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
                      boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    @Override
    public void adjustLayoutInDisplayCutoutMode(Window window) {
    }
}
