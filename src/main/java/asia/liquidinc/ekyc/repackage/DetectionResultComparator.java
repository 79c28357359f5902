package asia.liquidinc.ekyc.repackage;

import java.util.Comparator;

/**
 * Orders detections by confidence, highest first, so the best candidate sorts to the front.
 */
public final class DetectionResultComparator implements Comparator<DetectionResult> {
    @Override
    public int compare(DetectionResult a, DetectionResult b) {
        return Float.compare(b.confidence, a.confidence);
    }
}
