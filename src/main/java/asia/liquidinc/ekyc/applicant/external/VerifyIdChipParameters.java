/*
 * Immutable parameters for verifying an ID through its chip: the document type, the verification
 * method and whether the review screen shows. Builder requires the document and the method in its
 * constructor and keeps them in a ChipVerificationBuilder. It keeps the review switch in a
 * ReviewScreenOptions that starts as true. build() copies these into a new instance through the
 * public constructor with a null marker.
 */
package asia.liquidinc.ekyc.applicant.external;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class VerifyIdChipParameters {
    private final LiquidDocumentType document;
    private final VerificationMethod verificationMethod;
    private final boolean showReviewScreen;

    // Accessor used by the Builder; the marker argument is ignored.
    public VerifyIdChipParameters(LiquidDocumentType document,
                                  VerificationMethod verificationMethod,
                                  boolean showReviewScreen,
                                  DefaultConstructorMarker marker
    ) {
        this(document, verificationMethod, showReviewScreen);
    }

    /**
     * Assigns the three final fields once; no check rejects a null document or method.
     */
    private VerifyIdChipParameters(final LiquidDocumentType document,
                                   final VerificationMethod verificationMethod,
                                   final boolean showReviewScreen
    ) {
        super();
        this.document = document;
        this.verificationMethod = verificationMethod;
        this.showReviewScreen = showReviewScreen;
    }

    public LiquidDocumentType getDocument() {
        return document;
    }

    public VerificationMethod getVerificationMethod() {
        return verificationMethod;
    }

    public boolean isShowReviewScreen() {
        return showReviewScreen;
    }

    @Override
    public String toString() {
        return "VerifyIdChipParameters{" +
                "document=" + document +
                ", verificationMethod=" + verificationMethod +
                ", showReviewScreen=" + showReviewScreen +
                '}';
    }

    /**
     * The required values live in one helper and the optional switch in another, so only
     * showReviewScreen has a setter; the document and the method cannot change after the Builder
     * is constructed.
     */
    public static class Builder {
        private final ChipVerificationBuilder required = new ChipVerificationBuilder(0);
        private final ReviewScreenOptions optional = new ReviewScreenOptions(0);

        public Builder(LiquidDocumentType document, VerificationMethod verificationMethod) {
            super();
            ChipVerificationBuilder.setDocument(this.required, document);
            ChipVerificationBuilder.setVerificationMethod(this.required, verificationMethod);
            // Makes the review screen the default: unless setShowReviewScreen(false) is called,
            // the built parameters report isShowReviewScreen() as true.
            ReviewScreenOptions.enableReviewScreen(this.optional);
        }

        /**
         * Each call creates a new instance from the current values, so a Builder can be reused
         * after changing the review switch.
         */
        public VerifyIdChipParameters build() {
            return new VerifyIdChipParameters(this.required.document,
                    this.required.verificationMethod,
                    this.optional.showReviewScreen,
                    null);
        }

        public Builder setShowReviewScreen(final boolean showReviewScreen) {
            optional.showReviewScreen = showReviewScreen;
            return this;
        }
    }
}
