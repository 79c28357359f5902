package asia.liquidinc.ekyc.applicant;

import android.media.Image;

import camerasensor.CameraSensor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

/** Gives the ImageReader's images the planes of the stand-in camera sensor's frame. */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class CameraSensorImageShadow extends ShadowImageReader.ShadowSurfaceImage {
    @Implementation
    protected Image.Plane[] getPlanes() {
        return CameraSensor.planes(getWidth(), getHeight());
    }
}
