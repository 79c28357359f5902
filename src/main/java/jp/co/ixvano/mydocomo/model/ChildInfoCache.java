/*
 * Combines several UsageCache entries into one JSON document and loads an encrypted "_child" file
 * back as text. buildJson serializes each cache in collection into the "child_info" array and
 * stores the result in json. loadFile reads and decrypts "<prefix><suffix>_child", passes a bare
 * array through wrapChildArray, and records prefix and suffix only on success. Loading fills json
 * but does not rebuild collection.
 */
package jp.co.ixvano.mydocomo.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ChildInfoCache {
    /**
     * Expected to hold UsageCache objects; buildJson casts each element, and a ClassCastException
     * from any other type is not caught there.
     */
    public ArrayList collection = new ArrayList();
    public String suffix = "";
    public String json = "";
    public String prefix = "";

    public final void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    // Wraps a bare JSON array into {"child_info": [...]}
    public static String wrapChildArray(String json) {
        try {
            Object nextValue = new JSONTokener(json).nextValue();
            if (nextValue instanceof JSONArray) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("child_info", nextValue);
                json = jsonObject.toString();
            }
        } catch (Exception ignored) {
        }
        // Objects, other values and unparseable text come back unchanged: "[{"a":1}]" becomes
        // {"child_info":[{"a":1}]}, while "{"a":1}" is returned as given.
        return json;
    }

    public final void buildJson() {
        JSONObject root = new JSONObject();
        JSONArray childArray = new JSONArray();
        try {
            Iterator it = this.collection.iterator();
            while (it.hasNext()) {
                UsageCache usageCache = (UsageCache) it.next();
                // Null entries and caches whose toJsonObject returns null are left out, so the
                // array can be shorter than collection.
                if (usageCache != null) {
                    JSONObject jsonObject = usageCache.toJsonObject();
                    if (jsonObject != null) {
                        childArray.put(jsonObject);
                    }
                }
            }
            root.put("child_info", childArray);
        } catch (JSONException ignored) {
        }
        // Runs even after a JSONException, so json then holds whatever root contained at that
        // point, possibly "{}".
        this.json = root.toString();
    }

    public final boolean loadFile(Context context, String prefix, String suffix) {
        try (FileInputStream openFileInput = context.openFileInput(new StringBuffer(prefix).append(suffix).append("_child").toString())) {
            FileChannel channel = openFileInput.getChannel();
            ByteBuffer allocate = ByteBuffer.allocate((int) channel.size());
            channel.read(allocate);
            ((Buffer) allocate).clear();
            // After the read, clear() moves the position back to 0 so get copies the buffer from
            // its start; the cast binds the call to Buffer.clear().
            byte[] bytes = new byte[allocate.capacity()];
            allocate.get(bytes);
            String decrypted = ((MyDocomoApplication) context.getApplicationContext()).dbHelper.decrypt(bytes);
            // A null decrypt result and an IOException such as a missing file both return false
            // and leave json, prefix and suffix as they were.
            if (decrypted == null) {
                return false;
            }
            this.json = wrapChildArray(decrypted);
            this.suffix = suffix;
            this.prefix = prefix;
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }
}
