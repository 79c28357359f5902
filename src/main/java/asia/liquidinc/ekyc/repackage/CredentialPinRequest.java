package asia.liquidinc.ekyc.repackage;

/**
 * The read request ChipReadController runs (TransparentFragment/ChipReadingFragment3.dispatchEvent):
 * the signer PIN of the request's credentials, and with a second credential (the 4-digit card info
 * PIN or the 12-digit my number) a Pin2Spec, so the controller takes the signed or extended read.
 */
public final class CredentialPinRequest extends PinRequest {
    public final String value;

    public CredentialPinRequest(PinContext owner, String value) {
        super(owner);
        this.value = value;
    }

    /** The request for the credentials: the signer PIN, plus the first other entry if there is one. */
    public static PinRequest of(PinContext owner, CredentialSet credentials) {
        String signerPin = credentials.entries.get(MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE);
        for (MyNumberCardType type : credentials.entries.keySet()) {
            if (type != MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE) {
                return new WithSecond(owner, signerPin, type, credentials.entries.get(type));
            }
        }
        return new CredentialPinRequest(owner, signerPin);
    }

    @Override
    public MyNumberCardType pin() {
        return MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE;
    }

    @Override
    public String pinKind() {
        return value;
    }

    /** The signer PIN and a second credential. */
    public static final class WithSecond extends Pin2Spec {
        public final String value;
        public final MyNumberCardType second;
        public final String secondValue;

        public WithSecond(PinContext owner, String value, MyNumberCardType second, String secondValue) {
            super(owner);
            this.value = value;
            this.second = second;
            this.secondValue = secondValue;
        }

        @Override
        public MyNumberCardType pin() {
            return MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE;
        }

        @Override
        public String pinKind() {
            return value;
        }

        @Override
        public MyNumberCardType getPin2Type() {
            return second;
        }

        @Override
        public MyNumberCardType secondPin() {
            return second;
        }

        @Override
        public String secondPinKind() {
            return secondValue;
        }
    }
}
