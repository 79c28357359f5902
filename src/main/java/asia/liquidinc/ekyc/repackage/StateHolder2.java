/*
 * StateSource that only holds the ChipReadingFragment2 passed to its constructor.
 */
package asia.liquidinc.ekyc.repackage;

public final class StateHolder2 implements StateSource {
    public final ChipReadingFragment2 state;

    public StateHolder2(ChipReadingFragment2 state) {
        this.state = state;
    }
}
