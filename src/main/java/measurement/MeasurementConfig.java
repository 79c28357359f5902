package measurement;

import java.util.HashMap;

/**
 * Flag values of the measurement runtime, keyed "<app id>/<flag name>" ("/<flag name>" for all
 * apps): a value for the app id wins over one for all apps, which wins over the flag's default.
 */
public final class MeasurementConfig {
    public final HashMap<String, Boolean> values = new HashMap<>();

    public boolean getFlag(String appId, FeatureFlag flag) {
        Boolean value = appId == null ? null : values.get(key(appId, flag));
        if (value == null) {
            value = values.get(key(null, flag));
        }
        return value != null ? value : flag.defaultValue;
    }

    private static String key(String appId, FeatureFlag flag) {
        return (appId == null ? "" : appId) + "/" + flag.name;
    }
}
