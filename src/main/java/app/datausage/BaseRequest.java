/*
 * Base class that holds the Android Context used by request subclasses. It also has a static
 * helper that steps through every non-empty list in a map of string lists.
 */
package app.datausage;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import analytics3.AppUtils;

public abstract class BaseRequest {
    public Context context;

    public BaseRequest() {
    }

    public BaseRequest(Context context) {
        AppUtils.getCallerMethodName();
        this.context = context;
    }

    public static void iterateLists(HashMap<String, List<String>> map) {
        for (String key : map.keySet()) {
            List<String> list = map.get(key);
            if (list != null && !list.isEmpty()) {
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    it.next();
                }
            }
        }
    }
}
