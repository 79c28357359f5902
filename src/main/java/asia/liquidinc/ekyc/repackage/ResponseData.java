/*
 * Stores the verification answer's values as the constructor receives them, and derives
 * passiveCheck from the ID document's passive result and score.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The verification answer's results.
 */
public final class ResponseData {
    public final int[] completedProcess;
    public final Integer selfieIDDocResult;
    public final boolean selfieIDDocResultValid;
    public final Integer selfieMotionResult;
    public final boolean selfieMotionResultValid;
    public final Boolean selfiePassiveResult;
    public final Boolean idDocPassiveResult;
    public final Double idDocPassiveScore;
    public final String[] other;
    /** The ID document's passive check (idDocPassiveResult/Score); null when the answer has neither. */
    public final PassiveCheck passiveCheck;

    public ResponseData(int[] completedProcess, Integer selfieIDDocResult, boolean selfieIDDocResultValid, Integer selfieMotionResult, boolean selfieMotionResultValid, Boolean selfiePassiveResult, Boolean idDocPassiveResult, Double idDocPassiveScore, String[] other) {
        this.completedProcess = completedProcess;
        this.selfieIDDocResult = selfieIDDocResult;
        this.selfieIDDocResultValid = selfieIDDocResultValid;
        this.selfieMotionResult = selfieMotionResult;
        this.selfieMotionResultValid = selfieMotionResultValid;
        this.selfiePassiveResult = selfiePassiveResult;
        this.idDocPassiveResult = idDocPassiveResult;
        this.idDocPassiveScore = idDocPassiveScore;
        this.other = other;
        // A PassiveCheck is made when either value is present, so one of its parts may still be
        // null. For example, result true with score null gives a PassiveCheck, while both null
        // give null.
        this.passiveCheck = idDocPassiveResult == null && idDocPassiveScore == null ? null : new PassiveCheck(idDocPassiveResult, idDocPassiveScore);
    }
}
