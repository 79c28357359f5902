/*
 * Maps document-type numbers 1 through 20 to two-digit string codes through one fixed table.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class CodeTable {
    /**
     * The codes are not in numeric order of the input: 4 gives "91" and 5 gives "99", while 6
     * gives "11". No two inputs share a code.
     */
    public static String toCode(int documentType) {
        switch (documentType) {
            case 1:
                return "01";
            case 2:
                return "05";
            case 3:
                return "09";
            case 4:
                return "91";
            case 5:
                return "99";
            case 6:
                return "11";
            case 7:
                return "12";
            case 8:
                return "13";
            case 9:
                return "14";
            case 10:
                return "15";
            case 11:
                return "21";
            case 12:
                return "23";
            case 13:
                return "24";
            case 14:
                return "25";
            case 15:
                return "31";
            case 16:
                return "33";
            case 17:
                return "34";
            case 18:
                return "35";
            case 19:
                return "81";
            case 20:
                return "89";
            default:
                // Any number outside 1..20 makes this throw NullPointerException, since throw null
                // raises that.
                throw null;
        }
    }
}
