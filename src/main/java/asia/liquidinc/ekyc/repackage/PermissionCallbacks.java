package asia.liquidinc.ekyc.repackage;

/**
 * A capture screen that asks for the camera permission itself.
 */
public interface PermissionCallbacks {
    void requestCameraPermission();
}
