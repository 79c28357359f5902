package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Finds objects in a bitmap; each entry of the list is a DetectionResult.
 */
public interface ImageDetector {
    List detect(Bitmap bitmap);
}
