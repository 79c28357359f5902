/*
 * Starts one chip verification. It creates a ChipSession on the shared Logger2 state, chooses a
 * ResultBuilder from the function type and the document type, seeds the result and the document
 * items, and prepares the verifier. For a session in mode 1 it then validates the target data, the
 * JPKI method, the face hash and the PINs. It records any failure as a ChipStatus on state and
 * posts a HandlerRunner to the scheduler: 1 when an error is present, 0 when all checks pass.
 */
package asia.liquidinc.ekyc.repackage;

import app.bridge.HandlerRunner;

public final class VerificationStep implements Task {
    public final ChipVerifier verifier;
    public final IdentifyRequest verificationInfo;

    public final AppSettings context;
    public final Logger2 state;
    public final CaptureCallback scheduler;

    public final SessionState sessionState;

    public VerificationStep(IdentifyRequest verificationInfo, AppSettings context, SchedulerImpl scheduler, Logger2 state, ChipVerifier verifier, SessionState sessionState) {
        this.verificationInfo = verificationInfo;
        this.context = context;
        this.scheduler = scheduler;
        this.state = state;
        this.verifier = verifier;
        this.sessionState = sessionState;
    }

    public final void showScreen() {
        context.screen.show();
    }

    public final void hideScreen() {
        context.screen.hide();
    }

    /**
     * Only face-JPKI methods are checked: they need a stored faceHash that is enabled and has a
     * non-null name, or ProcessException2 is thrown.
     */
    public final void checkFaceJpkiReady() throws ProcessException2 {
        if (!VerificationMethods.isFaceJpki(verificationInfo.toVerificationMethod())) {
            return;
        }

        String hashCode = null;
        ParsedOption sha = sessionState.faceHash;
        // A disabled hash is treated like a missing one, and so is an enabled hash whose name is
        // null: both leave hashCode null.
        if (sha != null && sha.enabled) {
            hashCode = sha.name;
        }

        if (hashCode == null) {
            throw new ProcessException2();
        }
    }

    public final void checkJpkiMethod() throws ChipProcessingException {
        JpkiDocumentType documentType = verificationInfo.toDocumentType();
        int verificationMethod = verificationInfo.toVerificationMethod();

        DocumentType bridgedTypeFrom;
        // Only method ordinals 0 and 1 are accepted. Any other ordinal throws
        // IllegalStateException, which execute records as an invalid function argument.
        switch(AuthStateStore.ordinal(verificationMethod)) {
            case 0:
                bridgedTypeFrom = DocumentType.WA;
                break;

            case 1:
                bridgedTypeFrom = DocumentType.WA_FACE_JPKI;
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + VerificationMethods.nameOf(verificationMethod));
        }

        // A resolve failure is treated like a missing mapping, so the request ends up invalid
        // rather than propagating the error.
        NamedPayload bridgedFrom = null;
        try {
            bridgedFrom = DocumentResolver.resolve(bridgedTypeFrom, documentType);
        } catch (IllegalArgumentException e) {
            // DO NOTHING
        }

        boolean invalid = true;
        // A one-pass loop used as a breakable block: invalid stays true unless a path explicitly
        // clears it before breaking.
        do {
            // A mapping whose payload code is not 3 leaves the request invalid.
            if (bridgedFrom == null || bridgedFrom.payload.code != 3) {
                break;
            }

            // Interactive requests are valid once the code check passes; only non-interactive ones
            // go on to the credential checks.
            if (!verificationInfo.isChipNonInteractive()) {
                invalid = false;
                break;
            }

            JpkiDocumentType mySubType = verificationInfo.toDocumentType();
            CredentialSet verification = verificationInfo.credentials;
            String myNumber = verification.entries.get(MyNumberCardType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER);
            String pin4 = verification.entries.get(MyNumberCardType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE);

            // Ordinal 0 needs both the 12-digit number and the 4-digit PIN to be absent; ordinal 1
            // needs at least one of them. Example: ordinal 1 with only a PIN4 of "1234" is valid.
            // Other ordinals stay invalid.
            switch(mySubType.ordinal()) {
                case 0:
                    if (myNumber != null || pin4 != null) {
                        break;
                    }
                    invalid = false;
                    break;

                case 1:
                    if (myNumber == null && pin4 == null) {
                        break;
                    }
                    invalid = false;
                    break;
            }
        } while (false);

        if (invalid) {
            throw new ChipProcessingException(
                    "invalid verification method jpki" + " : " + VerificationMethods.nameOf(verificationInfo.toVerificationMethod())
                            + ", document type : "  + verificationInfo.toDocumentType()
            );
        }
    }

    /**
     * Only non-interactive requests are checked; an interactive one returns at once with nothing
     * validated.
     */
    public final void checkPin() throws ProcessException3 {
        if (!verificationInfo.isChipNonInteractive()) {
            return;
        }

        CredentialSet verification = verificationInfo.credentials;
        String pin1 = verification.entries.get(MyNumberCardType.MY_NUMBER_CARD_PIN1_DIGITAL_CERTIFICATE_FOR_SIGNATURE);
        // PIN1 must be 6 to 16 characters of digits and uppercase letters, with at least one of
        // each. "ABC123" passes; "abc123" (lowercase) and "ABCDEF" (no digit) throw.
        if (pin1 == null || !pin1.matches("^(?=.*[0-9])(?=.*[A-Z])[0-9A-Z]{6,16}$")) {
            throw new ProcessException3();
        }

        // Only this document type checks the number and the PIN4 as well.
        if (verificationInfo.toDocumentType() != JpkiDocumentType.MY_NUMBER_CARD_WITH_MY_NUMBER) {
            return;
        }

        String myNumber = verification.entries.get(MyNumberCardType.MY_NUMBER_CARD_12DIGIT_MY_NUMBER);
        String pin4 = verification.entries.get(MyNumberCardType.MY_NUMBER_CARD_PIN4_CARD_INFO_INPUT_ASSISTANCE);
        // When both are present, only the 12-digit number is checked: "123456789012" passes, and
        // an 11-digit value throws even if PIN4 is valid.
        if (myNumber != null) {
            if (!myNumber.matches("^[0-9]{12}$")) {
                throw new ProcessException3();
            }

            return;
        }

        if (pin4 != null) {
            if (!pin4.matches("^[0-9]{4}$")) {
                throw new ProcessException3();
            }

            return;
        }

        // Neither the number nor PIN4 is present, which this document type rejects.
        throw new ProcessException3();
    }

    public final void execute() {
        Logger2 state = this.state;
        IdentifyRequest verificationInfo = this.verificationInfo;
        ChipSession session = new ChipSession();
        // Attached to state before anything else, because the mode check and the running flag
        // further on read it back through state.session.
        state.session = session;
        session.request = verificationInfo;
        JpkiDocumentType documentType = verificationInfo.toDocumentType();

        ResultBuilder builder;
        // Function ordinal 0 accepts only document ordinals 0 and 1 and throws
        // UnsupportedOperationException otherwise; ordinal 2 falls back to BasicResultBuilder for
        // other documents. These exceptions leave execute before anything is posted.
        switch(verificationInfo.functionType.ordinal()) {
            case 0:
                switch (documentType.ordinal()) {
                    case 0:
                        builder = new CardResultBuilder();
                        break;

                    case 1:
                        builder = new CardWithNumberResultBuilder();
                        break;

                    default:
                        throw new UnsupportedOperationException();
                }
                break;

            case 1:
                builder = new BasicResultBuilder();
                break;

            case 2:
                switch (documentType.ordinal()) {
                    case 0:
                        builder = new JpkiResultBuilder();
                        break;

                    case 1:
                        builder = new JpkiWithNumberResultBuilder();
                        break;

                    default:
                        builder = new BasicResultBuilder();
                        break;
                }
                break;

            default:
                throw new UnsupportedOperationException();
        }

        session.resultBuilder = builder;
        session.result = builder.build();
        session.documentItems = new DocumentItemSet(verificationInfo.toDocumentType());
        // The verifier is prepared for every session, before the mode decides whether validation
        // runs.
        this.verifier.prepare();

        // A session whose mode is not 1 ends here, with no validation and no HandlerRunner posted.
        if (this.state.session.mode != 1) {
            return;
        }

        String chipTargetData = verificationInfo.targetData;
        // Absent or empty target data skips the Base64 check completely.
        if (chipTargetData != null && !chipTargetData.isEmpty()) {
            try {
                // Decoding with NO_WRAP throws IllegalArgumentException on malformed input; a
                // decode that yields zero bytes is routed to the same catch by throwing here.
                if (android.util.Base64.decode(chipTargetData, android.util.Base64.NO_WRAP).length == 0) {
                    throw new IllegalArgumentException("TargetData is not BASE64 encoded (result length == 0)");
                }
            } catch (IllegalArgumentException e) {
                // This path hides the screen and returns before the try block, so its finally does
                // not run and no HandlerRunner is posted.
                this.state.setError(ChipStatus.INVALID_ARGUMENT_BASE64_TARGET_DATA);
                context.screen.hide();
                return;
            }
        }

        // The checks run in this order and the first failure wins, so a bad method is reported
        // even if the PIN is also wrong.
        try {
            checkJpkiMethod();
            checkFaceJpkiReady();
            checkPin();

            // running flag on...
            this.state.session.running = true;
        } catch (ChipProcessingException e) {
            this.state.setError(ChipStatus.INVALID_FUNCTION_ARGUMENT);

        } catch (ProcessException2 e) {
            this.state.setError(ChipStatus.FACE_JPKI_NOT_READY);

        } catch (ProcessException3 e) {
            this.state.setError(ChipStatus.UNACCEPTABLE_PASSWORD);

        } catch (IllegalStateException e) {
            // Comes from the method-ordinal switch in checkJpkiMethod and is reported with the
            // same status as ChipProcessingException.
            this.state.setError(ChipStatus.INVALID_FUNCTION_ARGUMENT);

        } finally {
           // Runs whether the checks passed or not: a recorded error posts 1, otherwise 0, and
           // running is true only in the 0 case.
           if (this.state.getError() != null) {
               this.scheduler.onEvent(new HandlerRunner(this, 1));
           } else {
               this.scheduler.onEvent(new HandlerRunner(this, 0));
           }
        }
    }
}
