package asia.liquidinc.ekyc.applicant.external;

/**
 * 本人確認書類ICチップの生データ: the common type of the raw chip data the app passes to
 * verifyIdChip (non-interactive form), one subclass per document kind.
 */
public abstract class RawData {
}
