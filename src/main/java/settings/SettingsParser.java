package settings;

import auth.discovery.Lookup;

import libinternal.crashlytics.CurrentTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a cached settings answer into its expiry, session limits and feature flags. The answer's
 * settings_version picks the parser (app.ui.AuthResponse.loadCachedSettings).
 */
public interface SettingsParser {
    Lookup parseSettings(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException;
}
