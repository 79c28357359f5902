/*
 * Handles one ScreenArguments step for a ReadState. It updates the navigator and logs KPI event
 * "52" unless the scope is suppressed. For chip-ID verification it copies the applicant's card
 * number into the step. Finally it stores the step in the process config and advances the
 * presenter.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

public final class ChipReadStepHandler implements Task {
    public final ScreenArguments step;
    public final ReadState presenter;

    public ChipReadStepHandler(ReadState presenter, ScreenArguments step) {
        this.presenter = presenter;
        this.step = step;
    }

    @Override
    public final void execute() {
        presenter.navigator.update();

        final ApplicantData applicantData = presenter.flow.sessionData.holder.data;

        if (!presenter.scope.suppressed) {
            final int ordinal = presenter.scope.store.ordinal();
            // For store ordinals other than 1 and 20, the scope's own logger and config are used
            // and the event has no parameters.
            if (ordinal != 1 && ordinal != 20) {
                final EventLogger logger = presenter.scope.context;
                final KpiCode code = SessionCodec.encode(presenter.scope.config, "52");
                final ArrayList<KpiPair> params = new ArrayList<>();
                ((LocalProcessingMarker) logger).log(new RequestPayload(code.toString(), params));
            } else {
                final ExtraHolder extra = presenter.scope.extras.extra;
                // A missing extra holder yields a null item, which keeps the parameter list empty.
                final ClaimItem value = extra != null ? extra.item : null;
                final EventLogger logger = presenter.scope.extras.logger;
                final KpiCode code = SessionCodec.encode(presenter.scope.extras.args, "52");
                final ArrayList<KpiPair> params = new ArrayList<>();
                // setPin2 is added only when an extra item exists and the document type is
                // ITEM_01 (driver licence). Otherwise the event has no parameters.
                if (value != null
                        && presenter.scope.extras.args.documentType == ChipCardKind.ITEM_01) {
                    params.add(new KpiPair("setPin2", value.value));
                }
                ((LocalProcessingMarker) logger).log(new RequestPayload(code.toString(), params));
            }
        }

        // 証憑の番号を反映する。
        final ProcessContext context = presenter.flow.context;
        final ScreenArguments capturedFormData = step;
        final ApplicantData applicant = context.tracker.applicant;
        // Set before the mode check, so it is set for every mode.
        applicant.submitted = true;
        // ChipDataDetails receives the residence-card value and ImageDataDetails the
        // special-permanent-resident value. Any other step type is stored unchanged.
        if (context.request.mode == ChipVerifyMode.VERIFY_ID_CHIP) {
            if (capturedFormData instanceof ChipDataDetails) {
                final String residenceCardValue = applicant.getCard(CardInputType.RESIDENCE_CARD).getValue();
                ((ChipDataDetails) capturedFormData).cardNumber = residenceCardValue;
            } else if (capturedFormData instanceof ImageDataDetails) {
                final String permanentCardValue = applicant.getCard(CardInputType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE).getValue();
                ((ImageDataDetails) capturedFormData).permanentCardNumber = permanentCardValue;
            }
        }
        // The step is stored in the config before advance is called.
        context.config.value = capturedFormData;
        presenter.advance();
    }
}
