package asia.liquidinc.ekyc.repackage;

/**
 * What ChipReader reports loading to; the face screen builds one per attach.
 */
public final class LoadCallback {
}
