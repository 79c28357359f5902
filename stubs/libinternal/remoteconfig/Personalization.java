/*
 * Stands in for firebase-config's Personalization, whose state is private: the provider of the
 * analytics connector the arm events go to, and the choice id last logged per parameter key
 * (callers lock on cache while they read and write it). app.task.ActionTask (kind 0) logs the
 * personalization arm events from it.
 */
package libinternal.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class Personalization {
    /** Gives the analytics connector, or null when analytics is not there. */
    public final Object provider;
    public final Map<String, String> cache = new HashMap<>();

    public Personalization(Object provider) {
        this.provider = provider;
    }
}
