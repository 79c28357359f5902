/*
 * Immutable value holding three nullable Integer fields and an int level, set once in the
 * constructor. equals compares the boxed fields null-safely and then level. hashCode builds one
 * nested multiply-by-31 expression over the same order, with nulls counting as 0.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class WcdmaSignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer dbm;
    public final Integer ecNo;
    public final int level;

    /**
     * level is the first argument but is assigned last. The parameter named Asulevel is stored
     * into asuLevel and ecno into ecNo.
     */
    public WcdmaSignal(int level, Integer Asulevel, Integer dbm, Integer ecno) {
        this.asuLevel = Asulevel;
        this.dbm = dbm;
        this.ecNo = ecno;
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // null and other types fail instanceof and return false.
        if (!(other instanceof WcdmaSignal)) {
            return false;
        }
        WcdmaSignal wcdmaSignal = (WcdmaSignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, wcdmaSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, wcdmaSignal.dbm)) {
            return false;
        }
        // Two nulls in ecNo compare as equal here.
        if (!Intrinsics.areEqual(this.ecNo, wcdmaSignal.ecNo)) {
            return false;
        }
        return this.level == wcdmaSignal.level;
    }

    @Override
    public int hashCode() {
        // Worked example: asuLevel=10, dbm=-100, ecNo=-5 and level=3 give 310, then 210*31=6510,
        // then 6505*31=201655, plus 3, which is 201658.
        return Integer.hashCode(this.level) + ((((((this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31) + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31) + (this.ecNo != null ? this.ecNo.hashCode() : 0)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Wcdma(asuLevel=").append(this.asuLevel).append(", dbm=").append(this.dbm).append(", ecNo=").append(this.ecNo).append(", level=");
        // The text is labelled "Wcdma(", and level is appended with the closing parenthesis
        // through appendAndBuild.
        return DialogArgs.appendAndBuild(stringBuilder, this.level, ')');
    }
}
