package asia.liquidinc.ekyc.repackage;

/**
 * Shared by the UX log senders; carries no data.
 */
public final class LogHelper {
}
