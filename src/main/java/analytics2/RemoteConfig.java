/*
 * Keeps process-wide analytics sampling state in static fields. extractConfig reduces a remote
 * JSON document to one section, and mergeInto and normalizeValues shape it into rates in [0, 1].
 * saveState and loadState persist the fetch value, next fetch time and enabled flag, but do
 * nothing until prefs is set. isSampled decides per user and per event whether to record under
 * configLock, while fetchLock guards fetchStarted in startFetch.
 */
package analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RemoteConfig {

    public static final ReentrantLock configLock = new ReentrantLock();
    public static SharedPreferences prefs;
    public static String fetchValue;
    public static String appTablePackageName;
    public static long nextTime;
    public static boolean isEnabled;
    public static boolean active = true;
    public static SamplingConfig config = null;
    /**
     * Drawn once per process on first need, so the per-user decision stays fixed while the user
     * rate is unchanged.
     */
    public static Double randomSample = null;
    public static String tableName;
    public static final ReentrantLock fetchLock = new ReentrantLock();
    public static boolean fetchStarted;
    /**
     * One cached draw per event name, read and written under configLock.
     */
    public static final HashMap sampleCache = new HashMap<>();
    public static Uri configUri = null;


    /**
     * Builds the config for the given section. The top-level "Interval" is copied, the section
     * is overlaid on "Default", and only the AuthUtils.modules keys and "User" are kept before
     * normalising. Any exception returns what was built so far.
     */
    public static JSONObject extractConfig(String section, JSONObject jsonObject) {
        JSONObject result = new JSONObject();
        try {
            JSONObject merged;
            if (jsonObject.has("Interval"))
                result.put("Interval", jsonObject.opt("Interval"));
            JSONObject sectionConfig = jsonObject.optJSONObject(section);
            JSONObject defaults = jsonObject.optJSONObject("Default");
            if (defaults != null) {
                if (sectionConfig != null) {
                    defaults.toString();
                    sectionConfig.toString();
                    // mergeInto edits defaults in place, so this call changes the "Default" object
                    // inside the caller's jsonObject.
                    mergeInto(defaults, sectionConfig);
                    defaults.toString();
                }
                merged = defaults;
            } else {
                // Without "Default" the section is used alone; with neither, the result holds at
                // most "Interval".
                merged = sectionConfig;
            }
            if (merged != null) {
                for (String key : AuthUtils.modules) {
                    // A key holding a non-object value gets null from optJSONObject, and putting
                    // null removes the key, so such a module is left out.
                    if (merged.has(key))
                        result.put(key, merged.optJSONObject(key));
                }
                if (merged.has("User"))
                    result.put("User", merged.opt("User"));
            }
            result.toString();
            // Example: if "A" is a module and the merge gives {"A":{"x":3,"y":"on"}}, normalising
            // turns it into {"A":{"x":1.0}}, while a top-level "Interval" of 2 becomes 2.0.
            normalizeValues(result);
        } catch (Exception e) {}

        return result;
    }

    /**
     * days is a number of days, converted to whole seconds. For example, 0.5 gives 43200 s
     * (12 hours), and 1.5 gives 129600 s. Field 13 is Calendar.SECOND, and any fraction of a
     * second is truncated.
     */
    public static long nextFetchTime(double days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, (int)(days * 24.0D * 60.0D * 60.0D));
        AuthUtils.formatDate(calendar.getTime());
        return calendar.getTimeInMillis();
    }

    public static void saveState() {
        if (prefs == null)
            return;
        AuthUtils.formatDate(new Date(nextTime));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fetch_value", fetchValue);
        editor.putLong("next_time", nextTime);
        editor.putBoolean("is_enabled", isEnabled);
        // commit writes synchronously on the calling thread; app_table_package_name is read by
        // loadState but not written here.
        editor.commit();
    }

    public static void loadState() {
        if (prefs == null)
            return;
        fetchValue = prefs.getString("fetch_value", null);
        nextTime = prefs.getLong("next_time", 0L);
        isEnabled = prefs.getBoolean("is_enabled", false);
        appTablePackageName = prefs.getString("app_table_package_name", null);
        AuthUtils.formatDate(new Date(nextTime));
    }

    // Clamps numeric values to [0, 1] (except "Interval") and drops non-numeric leaves
    public static void normalizeValues(JSONObject json) throws JSONException {
        ArrayList<String> removedKeys = new ArrayList<>();
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = json.opt(key);
            if (value instanceof JSONObject) {
                normalizeValues((JSONObject) value);
                continue;
            }
            // Only Integer and Double count as numbers, so Long, strings, booleans, arrays and
            // JSON null fall through and are removed. Example: -0.2 becomes 0, 0.7 stays, and 5
            // becomes 1, but a key named "Interval" at any depth keeps 5, stored as 5.0.
            if (value instanceof Integer || value instanceof Double) {
                double clamped = 1.0D;
                try {
                    double number;
                    if (value instanceof Double) {
                        number = ((Double) value).doubleValue();
                    } else {
                        number = ((Integer) value).doubleValue();
                    }
                    if (number < 0.0D) {
                        clamped = 0.0D;
                    } else if (!(number > 1.0D) || "Interval".equals(key)) {
                        clamped = number;
                    }
                } catch (Exception exception) {
                }
                json.put(key, clamped);
                continue;
            }
            removedKeys.add(key);
        }
        // Removal waits until iteration ends, because removing keys while iterating json.keys()
        // would break the iterator.
        for (String key : removedKeys)
            json.remove(key);
    }

    public static boolean isSampled(String eventName) {
        boolean flag = true;

        configLock.lock();
        try {

            // With no config loaded, every event is sampled.
            if (config == null)
                return true;

            boolean userSampled;
            // Rates within about 1e-6 of 1 or 0 are treated as exact, so no random draw is made
            // for them.
            if (Math.abs(config.m_userRate - 1.0D) < 9.999999974752427E-7D) {
                userSampled = true;
            } else if (Math.abs(config.m_userRate - 0.0D) < 9.999999974752427E-7D) {
                userSampled = false;
            } else {
                if (randomSample == null)
                    randomSample = new SecureRandom().nextDouble();
                // Example: a user rate of 0.3 with a draw of 0.25 keeps the user, while a draw of
                // 0.31 drops every event as long as that rate holds.
                userSampled = (randomSample <= config.m_userRate)? true : false;
            }

            if (!userSampled) {
                flag = false;
            } else if (config.m_perEventRates.containsKey(eventName)) {
                double eventRate = ((Double)config.m_perEventRates.get(eventName)).doubleValue();
                if (Math.abs(eventRate - 1.0D) < 9.999999974752427E-7D) {
                    flag = true;
                } else if (Math.abs(eventRate - 0.0D) < 9.999999974752427E-7D) {
                    flag = false;
                } else {
                  Double draw = (Double) sampleCache.get(eventName);
                  if (draw == null) {
                      draw = new SecureRandom().nextDouble();
                      sampleCache.put(eventName, draw);
                  }
                  // The draw is reused for every later call with this event name, so the same
                  // event gets the same answer while its rate holds.
                  flag = (draw <= eventRate) ? true : false;
                }
            }
        } finally{
            configLock.unlock();
        }
        return flag;
    }


    public static void startFetch(Context context) {
        fetchLock.lock();
        try {
            // fetchStarted is never reset in this class, so a FlowControlTask starts at most once
            // per process.
            if (!fetchStarted) {
                fetchStarted = true;
                (new FlowControlTask(context)).execute(new Void[0]);
            }
        } finally {
            fetchLock.unlock();
        }
    }

    public static void mergeInto(JSONObject target, JSONObject source) {
        try {
            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = source.opt(key);
                // Nested objects present on both sides merge recursively, and any other value,
                // arrays included, replaces the target's. Example: target {"a":{"x":1,"y":2}}
                // merged with {"a":{"y":3},"b":4} gives {"a":{"x":1,"y":3},"b":4}.
                if (value instanceof JSONObject) {
                    JSONObject nested = target.optJSONObject(key);
                    if (nested == null) {
                        // The source object itself is inserted, so target and source then share
                        // it.
                        target.put(key, value);
                        continue;
                    }
                    mergeInto(nested, (JSONObject) value);
                    continue;
                }
                target.put(key, value);
            }
        } catch (Exception exception) {
        }
    }
}
