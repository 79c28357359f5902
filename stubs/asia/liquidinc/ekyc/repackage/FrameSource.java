package asia.liquidinc.ekyc.repackage;

/**
 * Stands in for the camera frame source of the document capture components (the device camera,
 * which cannot be had here). The capture components only hold it; nothing calls a member of it.
 */
public final class FrameSource {
}
