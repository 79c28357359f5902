package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Presenter of the transparent he chip screen (ChipReadingFragment, hosted by
 * ChipVerificationTransparentActivity): the reading flow built for the screen's arguments, the
 * handle on the screen's NFC reader that the flow drives, and the card being read. The
 * interactive screen's presenter is ChipReadingPresenter.
 */
public final class TransparentChipPresenter {
    public final TransparentChipReader chipReader;
    public final TagState tagState = new TagState();
    public final ChipReadingFlow flow;

    public TransparentChipPresenter(Context context, ScreenArguments arguments, ChipReadingFragment view) {
        this.chipReader = new TransparentChipReader(view);
        ProcessingMarker marker = ChipSessionProvider.get();
        ChipFlowHolder holder = new ChipFlowHolder(new ApplicantSlot(), new ApplicantSlot(),
                EventSenders.create(marker), EventSenders.create(marker), EventSenders.create(marker),
                EventSenders.create(marker), new SessionResultReporter(ServiceHolder2.getInstance()));
        // Reader work runs on the chip screens' network thread, as on the interactive screen.
        this.flow = new ChipReadingFlow(view, arguments, holder, tagState,
                new SerialTaskRunner(ProcessingThreads.getNetworkMainThread(3)));
    }
}
