/*
 * Immutable parameters for ID document verification: the document type, the verification method,
 * whether the review screen shows and whether ID document verification runs. Builder takes the
 * document and the method in its constructor and keeps them in a DocumentVerificationBuilder. The
 * two switches live in a DocumentVerificationOptions, with review on and ID document verification
 * off by default. build() copies all four values into a new instance through the public
 * constructor, passing null as the ResultBase marker.
 */
package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.ResultBase;

public class VerifyIdDocumentParameters {
    private final LiquidDocumentType document;
    private final VerificationMethod verificationMethod;
    private final boolean showReviewScreen;
    private final boolean useIdDocumentVerification;

    // Accessor used by the Builder; the marker argument is ignored.
    public VerifyIdDocumentParameters(LiquidDocumentType document,
                                      VerificationMethod verificationMethod,
                                      boolean showReviewScreen,
                                      boolean useIdDocumentVerification,
                                      ResultBase marker
    ) {
        this(document, verificationMethod, showReviewScreen, useIdDocumentVerification);
    }

    /**
     * Assigns the four final fields once; nothing is validated, so a null document or method
     * passes through.
     */
    private VerifyIdDocumentParameters(final LiquidDocumentType document,
                                       final VerificationMethod verificationMethod,
                                       final boolean showReviewScreen,
                                       final boolean useIdDocumentVerification
    ) {
        super();
        this.document = document;
        this.verificationMethod = verificationMethod;
        this.showReviewScreen = showReviewScreen;
        this.useIdDocumentVerification = useIdDocumentVerification;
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

    /**
     * Reports false unless the Builder received setUseIdDocumentVerification(true).
     */
    public boolean isUseIdDocumentVerification() {
        return useIdDocumentVerification;
    }

    @Override
    public String toString() {
        return "VerifyIdDocumentParameters{" +
                "document=" + document +
                ", verificationMethod=" + verificationMethod +
                ", showReviewScreen=" + showReviewScreen +
                ", useIdDocumentVerification=" + useIdDocumentVerification +
                '}';
    }

    public static class Builder {
        private final DocumentVerificationBuilder required = new DocumentVerificationBuilder(0);
        private final DocumentVerificationOptions optional = new DocumentVerificationOptions(0);

        /**
         * Sets the required values first, then the defaults for the switches; setters called
         * afterwards overwrite only the switches.
         */
        public Builder(LiquidDocumentType document, VerificationMethod verificationMethod) {
            super();
            DocumentVerificationBuilder.setDocument(this.required, document);
            DocumentVerificationBuilder.setVerificationMethod(this.required, verificationMethod);
            DocumentVerificationOptions.enableReviewScreen(this.optional);
            // With this default, new Builder(document, method).build() gives showReviewScreen=true
            // and useIdDocumentVerification=false.
            DocumentVerificationOptions.disableIdDocumentVerification(this.optional);
        }

        /**
         * Reads the current fields of both helpers, so each build() reflects the setters called so
         * far and returns a new instance.
         */
        public VerifyIdDocumentParameters build() {
            return new VerifyIdDocumentParameters(this.required.document,
                    this.required.verificationMethod,
                    this.optional.showReviewScreen,
                    this.optional.useIdDocumentVerification,
                    null);
        }

        /**
         * Both setters write straight into the options helper and return this for chaining; the
         * last value passed wins.
         */
        public Builder setShowReviewScreen(final boolean showReviewScreen) {
            optional.showReviewScreen = showReviewScreen;
            return this;
        }

        public Builder setUseIdDocumentVerification(final boolean useIdDocumentVerification) {
            optional.useIdDocumentVerification = useIdDocumentVerification;
            return this;
        }
    }
}
