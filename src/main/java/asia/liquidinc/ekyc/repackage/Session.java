package asia.liquidinc.ekyc.repackage;

/**
 * One verification session: the server key its requests are encrypted for. A reset replaces it
 * with an empty session.
 */
public final class Session {
    public SessionKey key;
}
