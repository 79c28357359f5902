package asia.liquidinc.ekyc.repackage;

/**
 * The card's basic data as ResultParser reads it: name, birth date (yyyyMMdd), address, the extra
 * text and the sex code (1..3, 0 when unknown).
 */
public final class BasicInfo {
    public final String name;
    public final String birthDate;
    public final String address;
    public final String extraText;
    public final int sex;

    public BasicInfo(String name, String birthDate, String address, String extraText, int sex) {
        this.name = name;
        this.birthDate = birthDate;
        this.address = address;
        this.extraText = extraText;
        this.sex = sex;
    }
}
