package asia.liquidinc.ekyc.repackage;

/**
 * Interface that declares no methods.
 */
public interface MarkerB {
}
