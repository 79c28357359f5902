package asia.liquidinc.ekyc.repackage;

/**
 * What the transparent he screen (ChipReadingFragment) shows at the end of a read: the sheet's
 * success or failure state with its event, then the close (the close event, the sheet hidden).
 */
public final class ChipSheetScreens {
    public final Guide guide = new Guide();
    public final Step successStep;
    public final Step failureStep;
    public final Step closeStep;

    public ChipSheetScreens(ChipReadingFragment view, ChipFlowHolder holder) {
        this.successStep = new Step(view, ReadStatus.SUCCESS, holder.successNotifier);
        this.failureStep = new Step(view, ReadStatus.FAILURE, holder.failureNotifier);
        this.closeStep = new Step(view, null, holder.listener);
    }

    /** The guide screen: the step it waits to show (ChipReadingFragment.run clears it on cancel). */
    public static final class Guide {
        public final GuideView view = new GuideView();
    }

    public static final class GuideView {
        public final GuideState state = new GuideState();
    }

    public static final class GuideState {
        public ChipReadingStep2 pendingStep;
    }

    /** Shows its sheet state (the close step hides the sheet) and sends its event. */
    public static final class Step {
        public final ChipReadingFragment view;
        public final ReadStatus status;
        public final EventSender event;

        public Step(ChipReadingFragment view, ReadStatus status, EventSender event) {
            this.view = view;
            this.status = status;
            this.event = event;
        }

        public final void start() {
            if (status != null) {
                view.observeState(status);
            } else {
                view.observeLifecycle();
            }
            event.send();
        }
    }
}
