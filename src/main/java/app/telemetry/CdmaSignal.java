/*
 * Immutable value holding one signal reading: ten final fields set once by the constructor, with
 * equals, hashCode and toString all built from those same fields in declaration order. Four fields
 * are primitive ints that always hold a value, and six are boxed Integers that may be null. equals
 * compares the boxed fields null-safely through Intrinsics.areEqual, and hashCode counts a null as
 * 0, so two readings with the same missing values stay equal and hash alike.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class CdmaSignal implements ParamObserver {
    public final int asuLevel;
    public final Integer cdmaDbm;
    public final Integer cdmaEcio;
    public final int cdmaLevel;
    public final Integer dbm;
    public final Integer evdoDbm;
    public final Integer evdoEcio;
    public final int evdoLevel;
    public final Integer evdoSnr;
    public final int level;

    /**
     * Arguments arrive in field declaration order, and six of them share the type Integer, so
     * swapping two adjacent Integer arguments still compiles and silently stores the values in the
     * wrong fields.
     */
    public CdmaSignal(int asuLevel, Integer cdmaDbm, Integer cdmaEcio, int cdmaLevel, Integer dbm, Integer evdoDbm, Integer evdoEcio, int evdoLevel, Integer evdoSnr, int level) {
        this.asuLevel = asuLevel;
        this.cdmaDbm = cdmaDbm;
        this.cdmaEcio = cdmaEcio;
        this.cdmaLevel = cdmaLevel;
        this.dbm = dbm;
        this.evdoDbm = evdoDbm;
        this.evdoEcio = evdoEcio;
        this.evdoLevel = evdoLevel;
        this.evdoSnr = evdoSnr;
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check is inverted: fields are compared only when other is a different
        // object, and the same reference falls through to the final return true.
        if (this != other) {
            // instanceof is also false for null, so equals(null) returns false.
            if (!(other instanceof CdmaSignal)) {
                return false;
            }
            CdmaSignal cdmaSignal = (CdmaSignal) other;
            if (this.asuLevel != cdmaSignal.asuLevel) {
                return false;
            }
            // areEqual treats two nulls as equal and null against a value as unequal, which
            // matches the null-as-0 handling in hashCode.
            if (!Intrinsics.areEqual(this.cdmaDbm, cdmaSignal.cdmaDbm)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.cdmaEcio, cdmaSignal.cdmaEcio)) {
                return false;
            }
            if (this.cdmaLevel != cdmaSignal.cdmaLevel) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dbm, cdmaSignal.dbm)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evdoDbm, cdmaSignal.evdoDbm)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evdoEcio, cdmaSignal.evdoEcio)) {
                return false;
            }
            if (this.evdoLevel != cdmaSignal.evdoLevel) {
                return false;
            }
            if (!Intrinsics.areEqual(this.evdoSnr, cdmaSignal.evdoSnr)) {
                return false;
            }
            return this.level == cdmaSignal.level;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 31 before the next field is added, so field
        // order changes the result. For example, asuLevel=5 gives 155, and a null cdmaDbm then
        // gives (155+0)*31=4805.
        int hash = Integer.hashCode(this.asuLevel) * 31;
        hash = (hash + (this.cdmaDbm == null ? 0 : this.cdmaDbm.hashCode())) * 31;
        hash = (hash + (this.cdmaEcio == null ? 0 : this.cdmaEcio.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.cdmaLevel, hash, 31);
        hash = (hash + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31;
        hash = (hash + (this.evdoDbm == null ? 0 : this.evdoDbm.hashCode())) * 31;
        hash = (hash + (this.evdoEcio == null ? 0 : this.evdoEcio.hashCode())) * 31;
        hash = DialogArgs.hashInt(this.evdoLevel, hash, 31);
        hash = (hash + (this.evdoSnr == null ? 0 : this.evdoSnr.hashCode())) * 31;
        // level is added last with no further multiply, so it shifts the result by its own value
        // only.
        return Integer.hashCode(this.level) + hash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The text begins with "Cdma(" rather than the class name, and null Integer fields print
        // as "null".
        stringBuilder.append("Cdma(asuLevel=").append(this.asuLevel).append(", cdmaDbm=").append(this.cdmaDbm).append(", cdmaEcio=").append(this.cdmaEcio).append(", cdmaLevel=").append(this.cdmaLevel).append(", dbm=").append(this.dbm).append(", evdoDbm=").append(this.evdoDbm).append(", evdoEcio=").append(this.evdoEcio).append(", evdoLevel=").append(this.evdoLevel).append(", evdoSnr=").append(this.evdoSnr).append(", level=");
        return DialogArgs.appendAndBuild(stringBuilder, this.level, ')');
    }
}
