package asia.liquidinc.ekyc.repackage;

/**
 * Progress of one capture run; the session reset puts a fresh one in place.
 */
public final class ProgressState {
}
