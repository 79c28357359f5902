/*
 * Stands in for firebase-components' lazy set (package-private in the library): providers wait in
 * pending until the set is resolved, after which their values go straight into resolved.
 */
package libinternal.components;

import app.callback2.ValueProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProviderRegistry {
    public final List<ValueProvider> pending = new ArrayList<>();
    public Set<Object> resolved;

    /** The values of all providers given so far; resolves the set on first use. */
    public synchronized Set<Object> get() {
        if (resolved == null) {
            resolved = new HashSet<>();
            for (ValueProvider provider : pending) {
                resolved.add(provider.get());
            }
            pending.clear();
        }
        return resolved;
    }
}
