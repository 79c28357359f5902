/*
 * Maps chip reading state numbers 1 to 8 to fixed names; for example, stateName(4) gives
 * "CHECK_SEND_STATUS_WAIT".
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ChipStateNames {

    /**
     * Returns the name of the given chip reading state.
     */
    public static String stateName(int state) {
        switch (state) {
            case 1: return "INIT_START";
            case 2: return "INIT_END";
            case 3: return "CHIP_READING";
            case 4: return "CHECK_SEND_STATUS_WAIT";
            case 5: return "VERIFY_START";
            case 6: return "VERIFY_WAIT";
            case 7: return "END";
            case 8: return "NOP";
            // Any other number returns the four-letter text "null", not a null reference.
            default:return "null";
        }
    }
}
