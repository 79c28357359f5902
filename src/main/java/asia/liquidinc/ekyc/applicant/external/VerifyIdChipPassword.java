package asia.liquidinc.ekyc.applicant.external;

/**
 * The chip password given to the non-interactive chip verification; one implementation per card
 * kind.
 */
public interface VerifyIdChipPassword {
}
