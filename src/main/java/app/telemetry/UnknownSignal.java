/*
 * Immutable value holding two nullable Integer fields and an int level. equals, hashCode and
 * toString use all three fields in declaration order. Null fields compare equal to each other and
 * hash as 0.
 */
package app.telemetry;

import kotlin.jvm.internal.Intrinsics;
import dialog.DialogArgs;

public final class UnknownSignal implements ParamObserver {
    public final Integer asuLevel;
    public final Integer dbm;
    public final int level;

    /**
     * Arguments follow field order, and only level is a primitive.
     */
    public UnknownSignal(Integer asuLevel, Integer dbm, int level) {
        this.asuLevel = asuLevel;
        this.dbm = dbm;
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnknownSignal)) {
            return false;
        }
        UnknownSignal unknownSignal = (UnknownSignal) other;
        if (!Intrinsics.areEqual(this.asuLevel, unknownSignal.asuLevel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dbm, unknownSignal.dbm)) {
            return false;
        }
        // level is checked last and compared as a primitive.
        return this.level == unknownSignal.level;
    }

    @Override
    public int hashCode() {
        // Worked example: asuLevel=null, dbm=-90 and level=2 give ((0*31)+(-90))*31+2 = -2790+2 =
        // -2788.
        return Integer.hashCode(this.level) + ((((this.asuLevel == null ? 0 : this.asuLevel.hashCode()) * 31) + (this.dbm == null ? 0 : this.dbm.hashCode())) * 31);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Unknown(asuLevel=").append(this.asuLevel).append(", dbm=").append(this.dbm).append(", level=");
        // The text is labelled "Unknown(", and the closing parenthesis is supplied through
        // appendAndBuild.
        return DialogArgs.appendAndBuild(stringBuilder, this.level, ')');
    }
}
