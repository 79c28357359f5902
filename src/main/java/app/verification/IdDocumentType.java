/*
 * Mirrors the SDK's LiquidDocumentType constants, keeping each one's integer value so
 * LiquidDocumentType.from can rebuild it later.
 */
package app.verification;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;

public enum IdDocumentType {
    DRIVER_LICENSE(LiquidDocumentType.DRIVER_LICENSE.getValue()),
    MY_NUMBER_CARD(LiquidDocumentType.MY_NUMBER_CARD.getValue()),
    RESIDENCE_CARD(LiquidDocumentType.RESIDENCE_CARD.getValue()),
    DRIVING_HISTORY_CARD(LiquidDocumentType.DRIVING_HISTORY_CARD.getValue()),
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE(LiquidDocumentType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE.getValue());

    /**
     * Copied from the SDK constant's getValue(); LiquidVerifier.verifyIdDocument picks an entry by
     * its own 1-5 selector, then converts this back.
     */
    public final int code;

    IdDocumentType(int code) {
        this.code = code;
    }
}
