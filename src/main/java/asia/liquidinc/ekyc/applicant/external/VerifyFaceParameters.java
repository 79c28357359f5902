/*
 * Immutable face verification settings: whether the review screen shows, the face verification
 * type and a control character string. Builder keeps these in a FaceVerificationOptions and seeds
 * defaults in its constructor. Its chained setters overwrite them, and build() copies them into a
 * new instance through the public constructor with a null marker. Unlike the ID verification
 * builders, this Builder takes no arguments and every setting is optional.
 */
package asia.liquidinc.ekyc.applicant.external;

import kotlin.jvm.internal.DefaultConstructorMarker;
import text.StringHasher;

public class VerifyFaceParameters {
    private final FaceVerificationType faceVerificationType;
    private final boolean showReviewScreen;
    private final String controlCharacter;

    // Accessor used by the Builder; the marker argument is ignored.
    public VerifyFaceParameters(boolean showReviewScreen,
                                FaceVerificationType faceVerificationType,
                                String controlCharacter,
                                DefaultConstructorMarker marker
    ) {
        this(showReviewScreen, faceVerificationType, controlCharacter);
    }

    /**
     * The only place that assigns the final fields; nothing is validated, so a null type or
     * control character passes straight through.
     */
    private VerifyFaceParameters(boolean showReviewScreen,
                                 FaceVerificationType faceVerificationType,
                                 String controlCharacter
    ) {
        super();
        this.showReviewScreen = showReviewScreen;
        this.faceVerificationType = faceVerificationType;
        this.controlCharacter = controlCharacter;
    }

    public String getControlCharacter() {
        return controlCharacter;
    }

    public FaceVerificationType getFaceVerificationType() {
        return faceVerificationType;
    }

    public boolean isShowReviewScreen() {
        return showReviewScreen;
    }

    @Override
    public String toString() {
        // The control character and the closing text are passed to StringHasher.appendAndBuild
        // together with the builder that holds the earlier part, so the final text comes from that
        // helper.
        return StringHasher.appendAndBuild(new StringBuilder("VerifyFaceParameters{showReviewScreen=")
                        .append(showReviewScreen)
                        .append(", faceVerificationType=").append(faceVerificationType)
                        .append(", controlCharacter='"),
                controlCharacter, "'}");
    }

    public static class Builder {
        private final FaceVerificationOptions optional = new FaceVerificationOptions(0);

        /**
         * Defaults are review screen on, type ACTIVE from DefaultFaceVerificationType, and control
         * character null, so new Builder().build() gives true, ACTIVE and null.
         */
        public Builder() {
            FaceVerificationOptions.enableReviewScreen(optional);
            FaceVerificationOptions.setFaceVerificationType(optional,
                    DefaultFaceVerificationType.getDefaultFaceVerificationType());
            FaceVerificationOptions.clearControlCharacter(optional);
        }

        public VerifyFaceParameters build() {
            return new VerifyFaceParameters(this.optional.showReviewScreen,
                    this.optional.faceVerificationType,
                    this.optional.controlCharacter,
                    null);
        }

        /**
         * Each setter writes the shared options object directly and returns this, so calls chain
         * and the last value for a field wins; instances already built are not affected.
         */
        public Builder setControlCharacter(final String controlCharacter) {
            optional.controlCharacter = controlCharacter;
            return this;
        }

        public Builder setFaceVerificationType(final FaceVerificationType faceVerificationType) {
            optional.faceVerificationType = faceVerificationType;
            return this;
        }

        public Builder setShowReviewScreen(final boolean showReviewScreen) {
            optional.showReviewScreen = showReviewScreen;
            return this;
        }
    }
}
