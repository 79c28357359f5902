package asia.liquidinc.ekyc.repackage;

/**
 * Ten detection results made once and handed out again on every frame, one per detection slot.
 */
public final class ResultPool {
    private final DetectionResult[] items = new DetectionResult[10];

    public ResultPool() {
        for (int i = 0; i < items.length; i++) {
            items[i] = new DetectionResult();
        }
    }

    public Object get(int index) {
        return items[index];
    }

    public int size() {
        return items.length;
    }
}
