package asia.liquidinc.ekyc.repackage;

/**
 * The status of a residence-card read (ChipReadingFragment2's diagonal step handlers): an ID-card
 * status of the document type the handler names (1 or 2, by the screen it serves). The card's
 * number, expiry and issuer are inside its raw data and are not read out here (open point).
 */
public final class StatusFactory {
    private StatusFactory() {
    }

    public static VerificationStatus create(ResidenceCardData data, int documentType) {
        return new IdCardStatus(documentType, null, null, null, null, null, null);
    }

    /**
     * The status of a My Number card read: an ID-card status with the card's expiry date, under
     * the My Number card's configured document type (CredentialMapper.cardDocumentType).
     */
    public static VerificationStatus fromMyNumberCard(MyNumberCardData data) {
        return new IdCardStatus(CredentialMapper.cardDocumentType, null, null, null, null, data.expireDate, null);
    }
}
