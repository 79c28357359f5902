/*
 * Mutable verification result for one document: a status, a message, front, back and face images,
 * a document number, secondary text and an automatic-verification result.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.result.auto.IdDocumentAutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public final class DocumentVerificationState implements VerificationStore {
    /**
     * ERROR is the starting status, so a state that was never filled in reads as failed, not as
     * passed.
     */
    public static final DocumentVerificationResultStatus DEFAULT_STATUS;
    static {
        DEFAULT_STATUS = DocumentVerificationResultStatus.ERROR;
    }

    public DocumentVerificationResultStatus status;
    public String message;
    public Bitmap frontImage;
    public Bitmap backImage;
    public Bitmap faceImage;
    public String documentNumber;
    public String secondaryText;
    public IdDocumentAutoVerificationResult autoResult;

    /**
     * Only the status and message get starting values; the other fields stay null.
     */
    public DocumentVerificationState() {
        this.status = DEFAULT_STATUS;
        this.message = "";
    }

    /**
     * Puts the status and message back to their starting values and clears the images and text
     * fields. autoResult is not cleared here and keeps its last value.
     */
    public final void reset() {
        this.status = DEFAULT_STATUS;
        this.message = "";
        this.frontImage = null;
        this.backImage = null;
        this.faceImage = null;
        this.documentNumber = null;
        this.secondaryText = null;
    }
}
