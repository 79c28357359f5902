package app.config;

/**
 * The value the String-endpoint constructor of auth.discovery.ServiceConfiguration keeps in its
 * discoveryDoc field; no caller reads a member of it.
 */
public final class ConfigPayload {
}
