package auth.discovery;

/**
 * The app part of a settings answer (status and report URLs). The settings parsers read those
 * values only to check that they are there, so it keeps none of them.
 */
public final class LookupPolicy {
}
