/*
 * Wraps one shared-preferences file in typed entries. Each inner class binds a key and a default,
 * and reads or writes through the outer preferences field. The entries are therefore built only
 * after that field is assigned, as the constructor does. Writes use apply, so they are queued
 * rather than finished when set returns. markInitialized is called last, once every entry exists.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

import measurementcore.RuntimeComponent;

/**
 * Values the measurement runtime keeps across process starts, in its own shared preferences.
 */
public final class MeasurementPrefs extends RuntimeComponent {
    /** Sessions end after 30 minutes without activity unless configured otherwise. */
    public static final long DEFAULT_SESSION_TIMEOUT = 1800000L;

    public final SharedPreferences preferences;
    public final BooleanPref sessionStartPending;
    public final LongPref sessionTimestamp;
    public final LongPref sessionTimeout;
    public final StringPref referrer;

    public MeasurementPrefs(Object runtime, Context context) {
        super(runtime);
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
        // Defaults to true, so with nothing stored a session start is pending.
        sessionStartPending = new BooleanPref("session_start_pending", true);
        // With nothing stored, the timestamp is 0 and the timeout is 1,800,000. Any clock reading
        // above 1,800,000 therefore counts as expired.
        sessionTimestamp = new LongPref("session_timestamp", 0L);
        sessionTimeout = new LongPref("session_timeout", DEFAULT_SESSION_TIMEOUT);
        referrer = new StringPref("referrer", null);
        markInitialized();
    }

    /**
     * A session has expired when more than the session timeout has passed since its timestamp.
     */
    public boolean isSessionExpired(long now) {
        // The comparison is strict. With timestamp 1,000,000 and timeout 1,800,000, now 2,800,000
        // is not expired but 2,800,001 is.
        return now - sessionTimestamp.get() > sessionTimeout.get();
    }

    public final class BooleanPref {
        public final String key;
        public final boolean defaultValue;

        public BooleanPref(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean get() {
            return preferences.getBoolean(key, defaultValue);
        }

        public void set(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongPref {
        public final String key;
        public final long defaultValue;

        public LongPref(String key, long defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public long get() {
            return preferences.getLong(key, defaultValue);
        }

        public void set(long value) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public final class StringPref {
        public final String key;
        public final String defaultValue;

        public StringPref(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * Returns null when the key is absent, since that is the default referrer is built with.
         */
        public String get() {
            return preferences.getString(key, defaultValue);
        }
    }
}
