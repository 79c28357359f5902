/*
 * Immutable start state for processing: a resolved payload, an index and a mode.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

public final class ProcessingState {
    public final NamedPayload source;
    public final int index;
    public final int mode;

    public ProcessingState(NamedPayload source, int index, int mode) {
        this.source = source;
        this.index = index;
        this.mode = mode;
    }

    /**
     * Turns the verification method into a document type (passing 1), resolves the payload against
     * the chip card kind, and starts at index 0. The mode is 1 when force is true and 2 when it is
     * false.
     */
    public static ProcessingState create(ChipCardKind cardKind, VerificationMethod process, boolean force) {
        NamedPayload payload = DocumentTypeResolver.resolve(DocumentType.fromProcess(process, 1), cardKind);
        return new ProcessingState(payload, 0, !force ? 2 : 1);
    }
}
