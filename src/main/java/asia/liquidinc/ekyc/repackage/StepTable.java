package asia.liquidinc.ekyc.repackage;

/**
 * One chip flow's step table: the step that follows a given one (steps coded from 1, see
 * AuthStateStore.ordinal), as VerifyMethod.next. Steps without a successor throw.
 */
public interface StepTable {
    int next(int step);
}
