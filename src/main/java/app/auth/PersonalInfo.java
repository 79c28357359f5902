/*
 * Immutable holder of the identity-verification screen's values, each set once by the constructor
 * and read through public final fields.
 */
package app.auth;

/**
 * The values the identity-verification screen shows and saves, read from its arguments or saved
 * state under the matching KEY_* keys.
 */
public final class PersonalInfo {
    public final String stateParam;
    public final String fullName;
    public final boolean hasMaidenName;
    public final String fullMaidenName;
    public final String fullNewName;
    public final String postAddress;
    public final String gender;
    public final String birthDate;
    public final String aptcpFirstLabel;
    public final String aptcpThirdLabel;

    /**
     * Stores each argument as given, with no checks, so any string field may be null or empty; the
     * argument order must match the field order exactly, since nine of the ten parameters are
     * Strings.
     */
    public PersonalInfo(String stateParam, String fullName, boolean hasMaidenName, String fullMaidenName,
            String fullNewName, String postAddress, String gender, String birthDate, String aptcpFirstLabel,
            String aptcpThirdLabel) {
        this.stateParam = stateParam;
        this.fullName = fullName;
        this.hasMaidenName = hasMaidenName;
        this.fullMaidenName = fullMaidenName;
        this.fullNewName = fullNewName;
        this.postAddress = postAddress;
        this.gender = gender;
        this.birthDate = birthDate;
        this.aptcpFirstLabel = aptcpFirstLabel;
        this.aptcpThirdLabel = aptcpThirdLabel;
    }
}
