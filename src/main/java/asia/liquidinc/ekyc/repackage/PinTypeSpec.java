/*
 * getPinCount works out how many PINs a spec uses. A Pin2Spec gives 2 for pin-2 type ordinal 1 and
 * 3 for ordinal 2, and any other ordinal throws IllegalStateException. Every other subclass gives
 * 1. The second constructor ignores its int.
 */
package asia.liquidinc.ekyc.repackage;

public abstract class PinTypeSpec {
    public final PinContext owner;

    public PinTypeSpec(PinContext owner) {
        this.owner = owner;
    }

    public PinTypeSpec(PinContext owner, int ignored) {
        this(owner);
    }

    public final int getPinCount() {
        final int pinCount;
        if (this instanceof Pin2Spec) {
            final Pin2Spec base = (Pin2Spec) this;
            switch (base.getPin2Type().ordinal()) {
                case 1:
                    pinCount = 2;
                    break;

                case 2:
                    pinCount = 3;
                    break;

                default:
                    throw new IllegalStateException("Unexpected pin2ndType: " + base.getPin2Type());
            }
        } else {
            pinCount = 1;
        }
        return pinCount;
    }
}
