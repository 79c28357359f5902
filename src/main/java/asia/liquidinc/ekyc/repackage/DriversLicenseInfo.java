/*
 * Holds a licence's IC answer fields, set once by the constructor: eight text fields as
 * FieldValues and three yes/no facts as FlagValue.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The fields read from a driver's licence IC answer.
 */
public final class DriversLicenseInfo {
    public final FieldValues name;
    public final FieldValues previousName;
    public final FieldValues nameKana;
    public final FieldValues birthDate;
    public final FieldValues address;
    public final FieldValues expireDate;
    public final FieldValues zipCode;
    public final FlagValue nameChanged;
    public final FlagValue addressChanged;
    public final FlagValue japaneseForeignerJudgment;
    /**
     * The last parameter even though it is a text field, since it comes after the three flags.
     */
    public final FieldValues nameHalfWidthKana;

    /**
     * Eight arguments share the FieldValues type, so swapping two of them, for example birthDate
     * and expireDate, compiles but stores each value under the other's name.
     */
    public DriversLicenseInfo(FieldValues name, FieldValues previousName, FieldValues nameKana, FieldValues birthDate, FieldValues address, FieldValues expireDate, FieldValues zipCode, FlagValue nameChanged, FlagValue addressChanged, FlagValue japaneseForeignerJudgment, FieldValues nameHalfWidthKana) {
        this.name = name;
        this.previousName = previousName;
        this.nameKana = nameKana;
        this.birthDate = birthDate;
        this.address = address;
        this.expireDate = expireDate;
        this.zipCode = zipCode;
        this.nameChanged = nameChanged;
        this.addressChanged = addressChanged;
        this.japaneseForeignerJudgment = japaneseForeignerJudgment;
        this.nameHalfWidthKana = nameHalfWidthKana;
    }
}
