/*
 * Immutable parameters for a chip read that needs only a VerifyIdChipPassword. Builder takes the
 * password in its constructor and stores it in a ChipPasswordBuilder; build() hands it to the
 * public constructor with a null marker.
 */
package asia.liquidinc.ekyc.applicant.external;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class VerifyIdChipNonInteractiveParameters {
    private final VerifyIdChipPassword password;

    // Accessor used by the Builder; the marker argument is ignored.
    public VerifyIdChipNonInteractiveParameters(final VerifyIdChipPassword password,
                                                DefaultConstructorMarker marker) {
        this(password);
    }

    private VerifyIdChipNonInteractiveParameters(final VerifyIdChipPassword password) {
        super();
        this.password = password;
    }

    public VerifyIdChipPassword getPassword() {
        return password;
    }

    @Override
    public String toString() {
        return "VerifyIdChipNonInteractiveParameters{" +
                "password=" + password +
                '}';
    }

    public static class Builder {
        private final ChipPasswordBuilder required = new ChipPasswordBuilder(0);

        /**
         * There is no setter, so the password is fixed for the Builder's lifetime, and a null
         * password is accepted as given.
         */
        public Builder(final VerifyIdChipPassword password) {
            ChipPasswordBuilder.setPassword(required, password);
        }

        public VerifyIdChipNonInteractiveParameters build() {
            return new VerifyIdChipNonInteractiveParameters(this.required.password, null);
        }
    }
}
