/*
 * Maps a numeric error type to its string error code through a fixed switch. Types 1 to 56 give
 * codes starting with IT, and types 57 to 68 give codes starting with IC. The types are numbered
 * without gaps but the codes are not, so a code cannot be worked out from its type and each new
 * type needs its own case.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class ErrorCodeMapper4 {
    /**
     * The caller must pass a value from 1 to 68. Zero, negative numbers and larger values all
     * throw instead of returning a fallback code. Example: 6 returns IT11101, not IT11006, because
     * the code for a type is not derived from the one before it.
     */
    public static String getErrorCode(int type) {
        switch (type) {
            case 1:
                return "IT11001";
            case 2:
                return "IT11002";
            case 3:
                return "IT11003";
            case 4:
                return "IT11004";
            case 5:
                return "IT11005";
            case 6:
                return "IT11101";
            case 7:
                return "IT12001";
            case 8:
                return "IT12002";
            case 9:
                return "IT12004";
            case 10:
                return "IT12005";
            case 11:
                return "IT12006";
            case 12:
                return "IT12007";
            case 13:
                return "IT12008";
            case 14:
                return "IT12009";
            case 15:
                return "IT12010";
            case 16:
                return "IT12011";
            case 17:
                return "IT13100";
            case 18:
                return "IT13200";
            case 19:
                return "IT13300";
            case 20:
                return "IT13400";
            case 21:
                return "IT13500";
            case 22:
                return "IT13600";
            case 23:
                return "IT13700";
            case 24:
                return "IT13800";
            case 25:
                return "IT13999";
            case 26:
                return "IT14001";
            case 27:
                return "IT14003";
            case 28:
                return "IT14004";
            case 29:
                return "IT15000";
            case 30:
                return "IT16001";
            case 31:
                return "IT16999";
            case 32:
                return "IT17001";
            case 33:
                return "IT17002";
            case 34:
                return "IT17004";
            case 35:
                return "IT17008";
            case 36:
                return "IT17016";
            case 37:
                return "IT17032";
            case 38:
                return "IT18001";
            case 39:
                return "IT18002";
            case 40:
                return "IT20000";
            case 41:
                return "IT20001";
            case 42:
                return "IT20002";
            case 43:
                return "IT20003";
            case 44:
                return "IT20004";
            case 45:
                return "IT20005";
            case 46:
                return "IT20006";
            case 47:
                return "IT20007";
            case 48:
                return "IT20008";
            case 49:
                return "IT22000";
            case 50:
                return "IT22001";
            case 51:
                return "IT22002";
            case 52:
                return "IT22004";
            case 53:
                return "IT22005";
            case 54:
                return "IT22007";
            case 55:
                return "IT29999";
            case 56:
                return "IT99999";
            // The IC codes are not in ascending order: 60 gives IC23001, while 61 gives IC21001.
            case 57:
                return "IC21101";
            case 58:
                return "IC21103";
            case 59:
                return "IC21205";
            case 60:
                return "IC23001";
            case 61:
                return "IC21001";
            case 62:
                return "IC21011";
            case 63:
                return "IC21201";
            case 64:
                return "IC21202";
            case 65:
                return "IC21203";
            case 66:
                return "IC26000";
            case 67:
                return "IC91025";
            case 68:
                return "IC91026";
            default:
                // Throwing a null reference raises NullPointerException. No unknown-type code is
                // returned.
                throw null;
        }
    }
}
