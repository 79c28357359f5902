/*
 * Builds the JPKI result and evidence from the current JpkiTaskData in source, which may be null.
 * Only statuses 11 and 12 yield real evidence.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

public final class JpkiEvidenceProvider {
    /**
     * Returned when there is no usable data: all fields are null and the result code is -1.
     */
    public static final JpkiEvidence EMPTY_EVIDENCE = new JpkiEvidence(null, null, null, null, null, null, -1);
    public JpkiTaskData source;

    public final JpkiResult buildResult() {
        boolean succeeded;
        JpkiTaskData data = this.source;
        // Success means status is exactly 11. Null data or any other status counts as a failure.
        if (data == null || data.status != 11) {
            succeeded = false;
        } else {
            succeeded = true;
        }
        return new JpkiResult(succeeded);
    }

    public final JpkiEvidence buildEvidence() {
        JpkiTaskData source2 = this.source;
        if (source2 == null) {
            return EMPTY_EVIDENCE;
        }
        // Status 11 fills all six evidence fields. Status 12 keeps only the certificate and
        // signature. In both cases a missing resultCode becomes -1.
        if (source2.status == 11) {
            Integer resultCode = source2.resultCode;
            return new JpkiEvidence(source2.certificate, source2.signature, source2.authCertificate, source2.authSignature, source2.textForSign, source2.textForAuth, resultCode == null ? -1 : resultCode.intValue());
        } else if (source2.status == 12) {
            return new JpkiEvidence(source2.certificate, source2.signature, null, null, null, null, source2.resultCode == null ? -1 : source2.resultCode.intValue());
        } else {
            return EMPTY_EVIDENCE;
        }
    }

}
