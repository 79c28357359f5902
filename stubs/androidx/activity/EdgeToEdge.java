/*
 * Stands in for androidx.activity's EdgeToEdge (activity 1.8) default scrims, which the activity
 * version on this build (1.2.4) lacks.
 */
package androidx.activity;

import android.graphics.Color;

public final class EdgeToEdge {
    public static final int DefaultLightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
    public static final int DefaultDarkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private EdgeToEdge() {
    }
}
