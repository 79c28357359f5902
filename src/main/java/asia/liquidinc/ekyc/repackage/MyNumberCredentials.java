/*
 * Copies the password and the calendar type out of the public MyNumberCardPassword at
 * construction, and fixes the card kind to the My Number card's.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.BirthYearCalendarType;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardPassword;

/** Credentials of a non-interactive My Number card read: its password and birth-year calendar. */
public final class MyNumberCredentials extends CredentialSet {
    public final String password;
    public final BirthYearCalendarType birthYearCalendarType;

    /**
     * The kind always comes from MY_NUMBER_CARD, whatever password is given. A null password
     * throws a NullPointerException at its first getter.
     */
    public MyNumberCredentials(MyNumberCardPassword password) {
        super(ChipCardKind.fromDocumentType(LiquidDocumentType.MY_NUMBER_CARD));
        this.password = password.getPassword();
        this.birthYearCalendarType = password.getBirthYearCalendarType();
    }
}
