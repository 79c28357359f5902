package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's application scope (InstanceHolder2) that the document capture's detection and
 * release steps are given.
 */
public final class AppScope {
}
