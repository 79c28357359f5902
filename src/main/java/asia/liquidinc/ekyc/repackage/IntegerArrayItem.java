package asia.liquidinc.ekyc.repackage;

public final class IntegerArrayItem extends ArrayMatrix {
    /**
     * ArrayMatrix with Integer values; adds no behavior of its own.
     */
    public IntegerArrayItem(int first, int second, Integer[] values) {
        super(first, second, values);
    }
}
