package asia.liquidinc.ekyc.repackage;

/** An ID card read (My Number card, residence card): card number, card expiry and issuer. */
public class IdCardStatus extends VerificationStatus {
    public final String cardNumber;
    public final String cardExpiry;
    public final String issuer;

    public IdCardStatus(int documentType, String label, Integer attemptCount, Integer maxAttempts,
                        String cardNumber, String cardExpiry, String issuer) {
        super(documentType, label, attemptCount, maxAttempts);
        this.cardNumber = cardNumber;
        this.cardExpiry = cardExpiry;
        this.issuer = issuer;
    }
}
