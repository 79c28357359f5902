package session;

/** A session handed out by RedactableValue.getSession / getFallbackSession (none so far). */
public interface Session {
}
