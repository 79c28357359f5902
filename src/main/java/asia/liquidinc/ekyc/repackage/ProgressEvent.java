package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * A progress step of a document capture (3 when no detection model fits or the document
 * declaration fails, 7 when the camera permission is granted or the applicant leaves from the
 * window error) for the document type and verification method it happened with, as the session
 * log records it.
 */
public final class ProgressEvent {
    public final int step;
    public final ChipCardKind documentType;
    public final VerificationMethod verificationMethod;

    public ProgressEvent(int step, ChipCardKind documentType, VerificationMethod verificationMethod) {
        this.step = step;
        this.documentType = documentType;
        this.verificationMethod = verificationMethod;
    }

    /** The name the event is logged under: its step number. */
    public final String eventName() {
        return String.valueOf(this.step);
    }

    /** What goes with the event: the error message under "error", or nothing when there is none. */
    public final EventAttributes toPayload(String error) {
        return new EventAttributes(error == null ? null : "error", error);
    }
}
