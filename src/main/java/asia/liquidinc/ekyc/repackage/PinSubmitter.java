/*
 * Task that works on one ReadStep. It resets the owner's guard and logs a record built by
 * ApiException.createErrorInfo with code "52". It then marks the PIN as entered, stores the step
 * in the result pair and calls proceed.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

public final class PinSubmitter implements Task {
    @Override
    public final void execute() {
        EmptyGuard emptyGuard = this.owner.reporter;
        int num = this.step.number;
        emptyGuard.getClass();
        this.owner.guard.reset();

        PinRequestContext infoItem = this.owner.context;
        PinSection pinSection = infoItem.pinSection;
        PinInfo pinInfo = pinSection != null ? pinSection.pin : null;

        ProcessingMarker context = infoItem.marker;
        IdentifyRequest config = infoItem.request;
        ResponseText responseText = ApiException.createErrorInfo(config, "52");
        ArrayList<KpiPair> extraInfo = new ArrayList<>();

        String errorMessage = responseText.toString();
        // The setPin2 entry is added only for a MY_NUMBER_CARD_WITH_MY_NUMBER document with a PIN
        // section; it is "true" or "false" by whether the PIN value is non-null. Otherwise the
        // list stays empty.
        if ((pinInfo != null) && (config.toDocumentType() == DocumentType.MY_NUMBER_CARD_WITH_MY_NUMBER)) {
            extraInfo.add(new KpiPair("setPin2", String.valueOf(pinInfo.value != null)));
        }
        ((LocalProcessingMarker) context).log(new RequestPayload(errorMessage, extraInfo));

        ChipSessionManager owner = this.owner;
        ResultPair4 pairHolder = owner.resultHolder.pair;
        ReadStep step2 = this.step;
        // Both fields are set before proceed, so it sees the entered PIN and the new step.
        pairHolder.second.state.pinEntered = true;
        pairHolder.first.step = step2;
        owner.proceed();
    }

    public final ChipSessionManager owner;
    public final ReadStep step;

    public PinSubmitter(ChipSessionManager chipSessionManager, ReadStep readStep) {
        this.owner = chipSessionManager;
        this.step = readStep;
    }
}
