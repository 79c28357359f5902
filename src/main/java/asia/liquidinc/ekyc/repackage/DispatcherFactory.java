package asia.liquidinc.ekyc.repackage;

/**
 * The dispatcher source the document capture's result and verify steps are given, one per process
 * (DispatcherFactories).
 */
public final class DispatcherFactory {
}
