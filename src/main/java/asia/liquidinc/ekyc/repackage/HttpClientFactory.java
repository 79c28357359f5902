package asia.liquidinc.ekyc.repackage;

/**
 * Builds the HTTP clients of the document capture's network steps, one per context
 * (HttpClientFactories).
 */
public final class HttpClientFactory {
}
