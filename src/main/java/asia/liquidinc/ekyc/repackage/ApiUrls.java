package asia.liquidinc.ekyc.repackage;

/**
 * The server addresses EkycClient is built with; one instance is shared through ServiceHolder4.
 */
public final class ApiUrls {
}
