package session;

/** Value wrapped by a RedactableValue built without a value: names the instance it serves. */
public final class SessionProvider {
    public final Object owner;

    public SessionProvider(Object owner) {
        this.owner = owner;
    }
}
