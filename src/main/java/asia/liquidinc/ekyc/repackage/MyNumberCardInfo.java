/*
 * Holds the parsed IC answer as fifteen final fields, set once by the constructor and never
 * changed afterwards. Fourteen fields are FieldValues and one is a FlagValue, so a caller reads
 * each field through its holder type.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The fields read from a My Number card IC answer.
 */
public final class MyNumberCardInfo {
    public final FieldValues name;
    public final FieldValues previousName;
    public final FieldValues birthDate;
    public final FieldValues address;
    public final FieldValues sex;
    public final FieldValues zipCode;
    /**
     * This is the only field typed as FlagValue; every other field is a FieldValues.
     */
    public final FlagValue japaneseForeignerJudgment;
    /**
     * Kana readings are held as candidates, kept apart for full-width and half-width forms. The
     * previous name has a last-name reading only, with no first-name counterpart.
     */
    public final FieldValues lastNameKanaCandidates;
    public final FieldValues firstNameKanaCandidates;
    public final FieldValues previousLastNameKanaCandidates;
    public final FieldValues lastNameHalfWidthKanaCandidates;
    public final FieldValues firstNameHalfWidthKanaCandidates;
    public final FieldValues previousLastNameHalfWidthKanaCandidates;
    /**
     * The moved-abroad entry is a FieldValues like the text fields, not a flag.
     */
    public final FieldValues isMovedAbroad;
    public final FieldValues plannedAbroadMoveDate;

    /**
     * The parameters follow the field order one for one. Most of the fifteen share one type, so
     * two swapped arguments still compile; keep the order when calling.
     */
    public MyNumberCardInfo(FieldValues name, FieldValues previousName, FieldValues birthDate, FieldValues address, FieldValues sex, FieldValues zipCode, FlagValue japaneseForeignerJudgment, FieldValues lastNameKanaCandidates, FieldValues firstNameKanaCandidates, FieldValues previousLastNameKanaCandidates, FieldValues lastNameHalfWidthKanaCandidates, FieldValues firstNameHalfWidthKanaCandidates, FieldValues previousLastNameHalfWidthKanaCandidates, FieldValues isMovedAbroad, FieldValues plannedAbroadMoveDate) {
        this.name = name;
        this.previousName = previousName;
        this.birthDate = birthDate;
        this.address = address;
        this.sex = sex;
        this.zipCode = zipCode;
        this.japaneseForeignerJudgment = japaneseForeignerJudgment;
        this.lastNameKanaCandidates = lastNameKanaCandidates;
        this.firstNameKanaCandidates = firstNameKanaCandidates;
        this.previousLastNameKanaCandidates = previousLastNameKanaCandidates;
        this.lastNameHalfWidthKanaCandidates = lastNameHalfWidthKanaCandidates;
        this.firstNameHalfWidthKanaCandidates = firstNameHalfWidthKanaCandidates;
        this.previousLastNameHalfWidthKanaCandidates = previousLastNameHalfWidthKanaCandidates;
        this.isMovedAbroad = isMovedAbroad;
        this.plannedAbroadMoveDate = plannedAbroadMoveDate;
    }
}
