/*
 * Wraps a CodeHolder and a side. containsOne reports whether the holder's code array has any entry
 * equal to 1, and gives false for a null or empty array.
 */
package asia.liquidinc.ekyc.repackage;

public final class PageStateChecker {

    public final CodeHolder state;
    public final int side;

    public PageStateChecker(CodeHolder state, int side) {
        this.state = state;
        this.side = side;
    }

    public final boolean containsOne() {
        final int[] codes = state.codes;
        if (codes == null) {
            return false;
        }
        for (final int code : codes) {
            if (code == 1) {
                return true;
            }
        }
        return false;
    }
}
