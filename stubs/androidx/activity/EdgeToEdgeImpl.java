/*
 * Stands in for androidx.activity's EdgeToEdgeImpl (activity 1.8), which the activity version on
 * this build (1.2.4) lacks: draws a window behind its system bars.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

public interface EdgeToEdgeImpl {
    void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
               boolean statusBarIsDark, boolean navigationBarIsDark);

    void adjustLayoutInDisplayCutoutMode(Window window);
}
