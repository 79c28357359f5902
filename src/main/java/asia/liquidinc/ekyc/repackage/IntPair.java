package asia.liquidinc.ekyc.repackage;

/**
 * A start and end value, for example of one edge in an animation.
 */
public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final String toString() {
        return "(" + first + ", " + second + ")";
    }
}
