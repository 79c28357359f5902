package asia.liquidinc.ekyc.repackage;

import java.util.Locale;

/**
 * The card's collation number B as typed in its three parts: birthday, expiry year and security
 * code. getValue joins them as the card expects: birthday as YYMMDD, the four-digit expiry year,
 * then the security code.
 */
public final class MyNumberCollationInput extends CardInput {
    public final BirthdayValue birthday;
    public final int expireYear;
    public final String securityCode;

    public MyNumberCollationInput(BirthdayValue birthday, int expireYear, String securityCode) {
        this.birthday = birthday;
        this.expireYear = expireYear;
        this.securityCode = securityCode;
    }

    @Override
    public String getValue() {
        return String.format(Locale.US, "%02d%02d%02d%04d%s",
                birthday.year % 100, birthday.month, birthday.day, expireYear, securityCode);
    }
}
