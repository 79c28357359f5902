/*
 * Writes the outcome of a chip request into the owner's applicant data. Failures set status 4 with
 * a ChipResultInfo. A result code that maps to no ChipStatus sets status 3 and keeps the payload
 * status; one that does map sets status 4 and its result info. In that case, when a card kind is
 * known, an error KPI is also sent.
 */
package asia.liquidinc.ekyc.repackage;

public final class ResultCallback4 implements ResultCallback3 {
    public final ResultOwner owner;

    @Override
    public final void onFailure(Throwable th) {
        AppContext appContext = this.owner.context;
        appContext.applicant.status = 4;
        ChipStatus fromException = ChipStatusMapper.fromException((Exception) th);
        ChipResultInfo chipResultInfo = new ChipResultInfo(fromException);
        // Only an ApiFailure adds a code and message. Other failures keep just the status mapped
        // from the exception.
        if (th instanceof ApiFailure) {
            ApiFailure apiFailure = (ApiFailure) th;
            chipResultInfo.code = apiFailure.code();
            chipResultInfo.message = apiFailure.message();
        }
        appContext.applicant.result = chipResultInfo;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChipPayload chipPayload = (ChipPayload) obj;
        ChipStatus fromCode = ChipStatusMapper2.fromCode(chipPayload.resultCode);
        // No ChipStatus matches the result code: status 3 is set and no ChipResultInfo is stored.
        if (fromCode == null) {
            ApplicantData applicantData = this.owner.context.applicant;
            applicantData.status = 3;
            applicantData.payloadStatus = chipPayload.status;
            return;
        }
        ResultOwner resultOwner = this.owner;
        ApplicantData applicantData2 = resultOwner.context.applicant;
        applicantData2.status = 4;
        applicantData2.result = new ChipResultInfo(fromCode);
        ChipCardKind chipCardKind = resultOwner.context.applicant.cardKind;
        // No report at all is sent when the card kind is unknown.
        if (chipCardKind != null) {
            // maps the status ordinal to the error code sent with the report
            int ordinal = fromCode.ordinal();
            int i;
            // Ordinal 47 yields 67 only for a SECONDARY card. Ordinals 66, 67 and 68 yield 62, 63
            // and 64, and everything else yields 0. For example, ordinal 67 gives 63.
            if (ordinal != 47) {
                switch (ordinal) {
                    case 66:
                        i = 62;
                        break;
                    case 67:
                        i = 63;
                        break;
                    case 68:
                        i = 64;
                        break;
                    default:
                        i = 0;
                        break;
                }
            } else if (chipCardKind == ChipCardKind.SECONDARY) {
                i = 67;
            } else {
                i = 0;
            }
            // A mapped value of 0 still sends the report, with a null error code.
            String errorCode = i != 0 ? ErrorCodeMapper4.getErrorCode(i) : null;
            ResultSender.sendErrorKpi(resultOwner.marker, resultOwner.readContext, errorCode);
        }
    }

    public ResultCallback4(ResultOwner resultOwner) {
        this.owner = resultOwner;
    }
}
