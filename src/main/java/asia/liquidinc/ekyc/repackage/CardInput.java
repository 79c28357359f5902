package asia.liquidinc.ekyc.repackage;

/**
 * One value the applicant typed for a card (PIN, 12-digit number, collation data, residence card
 * number), kept per CardInputType; getValue gives the text handed to the chip reader.
 */
public abstract class CardInput {
    public abstract String getValue();
}
