package asia.liquidinc.ekyc.applicant.external;

/**
 * The second credential used with a My Number card in the non-interactive identification.
 */
public interface WithMyNumberCredential {
}
