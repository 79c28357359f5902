/*
 * Stands in for the data-transport runtime's Dagger component (DaggerTransportRuntimeComponent,
 * package-private) as the tree's copy of its builder fills it: the executor, application-context,
 * backend-registry, event-store and runtime providers (raw, as the registry's and schema's
 * classes are package-private).
 */
package libinternal.transport;

import javax.inject.Provider;

public final class TransportComponent {
    public Provider baseProvider;
    public Provider contextValue;
    public Provider storeProvider;
    public Provider handlerProvider;
    public Provider runtimeProvider;
}
