package asia.liquidinc.ekyc.repackage;

/**
 * One row of the birthday year picker: its Japanese label, the year within the era, the era and
 * the Gregorian year.
 */
public final class EraYear {
    public final String label;
    public final int japaneseYear;
    public final Era era;
    public final int year;

    public EraYear(String label, int japaneseYear, Era era, int year) {
        this.label = label;
        this.japaneseYear = japaneseYear;
        this.era = era;
        this.year = year;
    }
}
