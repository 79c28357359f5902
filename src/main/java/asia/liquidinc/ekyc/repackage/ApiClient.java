package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's client handle, shared by its face, verifier and helper flows (ClientHolder).
 */
public final class ApiClient {
}
