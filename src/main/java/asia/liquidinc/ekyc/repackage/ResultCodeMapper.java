/*
 * Maps a result to the next step value through the ordinal that AuthStateStore gives for it: 0→2,
 * 1→3, 2→7, 6→15, 14→16, 15→17 and 16→18.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCodeMapper implements StepTable {
    public ResultCodeMapper() {
    }

    @Override
    public final int next(int result) {
        // Every other ordinal, for example 3 or 13, throws IllegalStateException naming the step
        // from ScreenStates.
        switch(AuthStateStore.ordinal(result)) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 7;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            default:
                throw new IllegalStateException("Unexpected value: " + ScreenStates.stepName(result) + " at qc");
            case 6:
                return 15;
            case 14:
                return 16;
            case 15:
                return 17;
            case 16:
                return 18;
        }
    }
}
