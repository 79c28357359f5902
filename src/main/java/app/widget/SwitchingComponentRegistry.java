package app.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * The switching component table DeepLinkHandler consults when a link comes with a
 * SwitchingComponentFactory, keyed by component name.
 */
public final class SwitchingComponentRegistry {
    public static final Map components = new HashMap();

    private SwitchingComponentRegistry() {
    }
}
