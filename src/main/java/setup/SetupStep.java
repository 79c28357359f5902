package setup;

import android.content.SharedPreferences;

import app.prefs.AppPreferences;

/**
 * Stores how far the screen setup has come (AppPreferences.screen) at once: SplashActivity sets 2
 * on a start after the first run, the terms screen sets 1 before the first account login.
 */
public final class SetupStep {
    /** The number of arguments apply takes. */
    public final int arity;

    public SetupStep(int arity) {
        this.arity = arity;
    }

    public void apply(int step, AppPreferences prefs) {
        prefs.screen = step;
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putInt("screen", step);
        editor.commit();
    }
}
