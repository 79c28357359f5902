package asia.liquidinc.ekyc.repackage;

/**
 * A capture screen asked by its presenter to request the camera permission.
 */
public interface ViewCallbacks {
    void requestCameraPermission();
}
