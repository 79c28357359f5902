package app.interp;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging of the tag-manager part.
 */
public final class AnalyticsUtils {
    private static final String TAG = "TagManager";

    /**
     * The reader whose load result gives a parsed container its loader.
     */
    public static ContainerReader parser;

    private AnalyticsUtils() {
    }

    /**
     * Logs the message at error level.
     */
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /**
     * Logs the message and the failure at error level.
     */
    public static void logError(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    /**
     * Logs the message at debug level.
     */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the message at warning level.
     */
    public static void warning(String message) {
        Log.w(TAG, message);
    }

    /**
     * Logs the message at info level.
     */
    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * Logs the message at verbose level.
     */
    public static void log(String message) {
        Log.v(TAG, message);
    }

    /**
     * Whether the analytics receiver is in the manifest and enabled, once looked up.
     */
    public static Boolean receiverRegistered;

    /**
     * Whether the app's manifest declares the receiver className enabled (and exported, when
     * exported is asked for).
     */
    public static boolean isReceiverRegistered(Context context, String className, boolean exported) {
        try {
            ActivityInfo info = context.getPackageManager().getReceiverInfo(new ComponentName(context, className), 0);
            return info != null && info.enabled && (!exported || info.exported);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the app's manifest declares the analytics service enabled.
     */
    public static boolean isServiceRegistered(Context context) {
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, "com.google.android.gms.analytics.AnalyticsService"), 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Parses each object of items (tags, predicates or macros) into a MacroEntry holding its
     * properties by key. A string "{{name}}" refers to the macro of that name, which must be one
     * of macroNames.
     */
    public static ArrayList<MacroEntry> parseItems(JSONArray items, List<String> macroNames)
            throws JSONException, ContainerException {
        ArrayList<MacroEntry> entries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            MacroEntry entry = new MacroEntry();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                entry.values.put(key, parseValue(item.get(key), macroNames));
            }
            entries.add(entry);
        }
        return entries;
    }

    private static MacroValue parseValue(Object json, List<String> macroNames)
            throws JSONException, ContainerException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<MacroValue> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(parseValue(array.get(i), macroNames));
            }
            return new MacroValue(list, null);
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, MacroValue> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, parseValue(object.get(key), macroNames));
            }
            return new MacroValue(map, null);
        }
        if (json instanceof String) {
            String text = (String) json;
            if (text.length() > 4 && text.startsWith("{{") && text.endsWith("}}")) {
                String name = text.substring(2, text.length() - 2);
                if (!macroNames.contains(name)) {
                    throw new ContainerException("Unknown macro: " + name);
                }
                return new MacroValue(null, name);
            }
        }
        return new MacroValue(json, null);
    }

    /**
     * Parses one rule: a list of clauses, each a keyword followed by indexes. "if" and "unless"
     * name predicates, "add" and "block" name tags. The result maps each keyword to the items it
     * names.
     */
    public static Map<String, List<MacroEntry>> parseRule(JSONArray rule, List tags, List predicates)
            throws JSONException, ContainerException {
        Map<String, List<MacroEntry>> clauses = new LinkedHashMap<>();
        for (int i = 0; i < rule.length(); i++) {
            JSONArray clause = rule.getJSONArray(i);
            String keyword = clause.getString(0);
            List source;
            if (keyword.equals("if") || keyword.equals("unless")) {
                source = predicates;
            } else if (keyword.equals("add") || keyword.equals("block")) {
                source = tags;
            } else {
                throw new ContainerException("Unknown rule clause: " + keyword);
            }
            List<MacroEntry> items = clauses.get(keyword);
            if (items == null) {
                items = new ArrayList<>();
                clauses.put(keyword, items);
            }
            for (int j = 1; j < clause.length(); j++) {
                int index = clause.getInt(j);
                if (index < 0 || index >= source.size()) {
                    throw new ContainerException("Rule clause " + keyword + " names a missing item: " + index);
                }
                items.add((MacroEntry) source.get(index));
            }
        }
        return clauses;
    }
}
