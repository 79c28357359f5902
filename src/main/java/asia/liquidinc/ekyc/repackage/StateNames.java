/*
 * Turns a numeric flow state from 1 to 8 into its name. Any other value, including 0, gives the
 * four-letter string "null", not a null reference.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class StateNames {
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "INIT_START";
            case 2:
                return "INIT_END";
            case 3:
                return "RUN_SUB_FLOW";
            case 4:
                return "CHECK_SEND_STATUS_WAIT";
            case 5:
                return "VERIFY_START";
            case 6:
                return "VERIFY_WAIT";
            case 7:
                return "END";
            case 8:
                return "NOP";
            default:
                return "null";
        }
    }
}
