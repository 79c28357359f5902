package asia.liquidinc.ekyc.repackage;

/**
 * The response cache PhotoProcessor is built with; the face screen shares one (HasherHolder).
 */
public final class ResponseCache {
}
