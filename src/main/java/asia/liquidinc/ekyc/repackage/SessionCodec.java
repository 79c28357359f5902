package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds the KPI key of an ID-chip read's event from its screen arguments, as
 * ApiException.createErrorInfo does for a JPKI request: function, document and method codes, then
 * the event code, joined by FourPartKey ("NA" for a missing part). Open point: the codes of the
 * modes, card kinds and methods are not known from the app, so they are configured here by whoever
 * wires the flow; an unset code is a missing part.
 */
public final class SessionCodec {
    public static final Map<ChipVerifyMode, String> functionCodes = new EnumMap<>(ChipVerifyMode.class);
    public static final Map<ChipCardKind, String> documentCodes = new EnumMap<>(ChipCardKind.class);
    public static final Map<VerificationMethod, String> methodCodes = new EnumMap<>(VerificationMethod.class);

    private SessionCodec() {
    }

    /** With null arguments only the event code is carried. */
    public static FourPartKey encode(ScreenArguments arguments, String eventCode) {
        if (arguments == null) {
            return new FourPartKey(null, null, null, eventCode);
        }
        return new FourPartKey(
                arguments.functionType != null ? functionCodes.get(arguments.functionType) : null,
                arguments.documentType != null ? documentCodes.get(arguments.documentType) : null,
                arguments.verificationMethod != null ? methodCodes.get(arguments.verificationMethod) : null,
                eventCode);
    }
}
