package asia.liquidinc.ekyc.repackage;

import android.hardware.camera2.CameraDevice;

/**
 * Every callback first releases cameraLock, so a waiter is freed whether the open succeeds, fails
 * or disconnects.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final InternalValue owner;

    public CameraStateCallback(InternalValue owner) {
        this.owner = owner;
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        owner.cameraLock.release();
        camera.close();
        // The passed device is always closed; the stored device is closed and cleared only if one
        // was stored, so a second disconnect or error does nothing more here.
        if (owner.cameraDevice != null) {
            owner.cameraDevice.close();
            owner.cameraDevice = null;
        }
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        owner.cameraLock.release();
        camera.close();
        if (owner.cameraDevice != null) {
            owner.cameraDevice.close();
            owner.cameraDevice = null;
        }
        owner.statusCallback.onCancel(error);
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        owner.cameraLock.release();
        // The device is stored before the capture session starts; a start failure is reported as
        // open failure code 3.
        owner.cameraDevice = cameraDevice;
        try {
            owner.listener.onFinish();
        } catch (FlowException e) {
            owner.statusCallback.onFailure(3, e);
        }

    }
}
