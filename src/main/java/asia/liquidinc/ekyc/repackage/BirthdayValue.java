package asia.liquidinc.ekyc.repackage;

import java.io.Serializable;

/**
 * A birthday entered in the input dialog: era and year within it, Gregorian year, month, day and
 * whether it is shown in the Japanese era.
 */
public final class BirthdayValue implements Serializable {
    public final Era era;
    public final int japaneseYear;
    public final int year;
    public final int month;
    public final int day;
    public final boolean wareki;

    public BirthdayValue(Era era, int japaneseYear, int year, int month, int day, boolean wareki) {
        this.era = era;
        this.japaneseYear = japaneseYear;
        this.year = year;
        this.month = month;
        this.day = day;
        this.wareki = wareki;
    }
}
