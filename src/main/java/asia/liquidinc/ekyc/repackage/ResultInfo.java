package asia.liquidinc.ekyc.repackage;

/**
 * The display texts of a driver's licence read, which ResultMapper adds to DriverLicenseData when
 * the read asks for them: the name, the second text item, the birthday in era form, the address
 * and the date from the card attributes, and whether the name and the address came from the
 * card's text entries rather than from its raw files.
 */
public final class ResultInfo {
    public final String name;
    public final String secondItem;
    public final String birthday;
    public final String address;
    public final String attributeDate;
    public final boolean nameFromEntries;
    public final boolean addressFromEntries;

    public ResultInfo(String name, String secondItem, String birthday, String address, String attributeDate,
                      boolean nameFromEntries, boolean addressFromEntries) {
        this.name = name;
        this.secondItem = secondItem;
        this.birthday = birthday;
        this.address = address;
        this.attributeDate = attributeDate;
        this.nameFromEntries = nameFromEntries;
        this.addressFromEntries = addressFromEntries;
    }
}
