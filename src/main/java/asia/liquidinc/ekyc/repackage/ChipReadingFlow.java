package asia.liquidinc.ekyc.repackage;

import android.os.Bundle;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipReadingBottomSheetView;

/**
 * The transparent he screen's read (ChipReadingFragment): the device check, polling for the card
 * under the screen's bottom sheet, the read of the touched card with the request's credentials (as
 * ChipReadingFragment2.handleCommand), and the end of the read, which goes to the host as a ChipResult.
 * Open point: where the card's data goes besides the flow's result (sending it) is not known.
 */
public final class ChipReadingFlow implements Dispatcher {
    public final EmptyGuard logger = ScopeFactory.create();
    public final ChipReadingFragment view;
    public final ScreenArguments arguments;
    public final ChipFlowHolder holder;
    public final TagState tagState;
    public final TaskRunner taskRunner;
    public final ChipSheetScreens screens;
    /** Set by the screen once its host is known (ChipReadingFragment.onAttach). */
    public TransparentChipReader chipReader;
    public ChipRouteListener routeListener;
    /** The input confirmed last. */
    public NextInfo input;
    public boolean started;
    /** The data of the card read last (the reader's parsed result). */
    public Object cardData;

    public ChipReadingFlow(ChipReadingFragment view, ScreenArguments arguments, ChipFlowHolder holder,
                           TagState tagState, TaskRunner taskRunner) {
        this.view = view;
        this.arguments = arguments;
        this.holder = holder;
        this.tagState = tagState;
        this.taskRunner = taskRunner;
        this.screens = new ChipSheetScreens(view, holder);
    }

    /** The host cannot take a result, so no read is started: the worker is let go. */
    public final void abort() {
        ((SerialTaskRunner) taskRunner).worker.onCancel();
    }

    /**
     * The screen's view is the bottom sheet; its close button cancels. A fresh screen (no saved
     * state) checks the device for NFC: without NFC hardware (status 1) or with NFC off (status 2)
     * the status is reported with -1 and the read ends with CANCEL; otherwise polling starts.
     */
    public final void restoreState(Bundle savedInstanceState) {
        ChipReadingBottomSheetView sheet = (ChipReadingBottomSheetView) view.requireView();
        view.bottomSheet = sheet;
        sheet.setOnCancelListener(view);
        if (savedInstanceState != null) {
            return;
        }
        NfcChipReader reader = view.reader;
        int status = !reader.hasNfcFeature() ? 1 : !reader.isNfcEnabled() ? 2 : 0;
        if (status != 0) {
            holder.statusReporter.report(ChipStatusFactory.create(status), -1);
            routeListener.onResult(ChipResult.CANCEL);
            return;
        }
        proceed();
    }

    /** Outside multi-window mode the crash handler goes in; a started read polls again (onPause stops it). */
    public final void resume(boolean multiWindow) {
        if (!multiWindow) {
            view.installCrashHandler();
        }
        if (started && tagState.current() == null) {
            chipReader.start();
        }
    }

    public final void applyInput(NextInfo input) {
        this.input = input;
    }

    /** Shows the sheet ready for the card and polls for it. */
    public final void proceed() {
        started = true;
        view.observeState(ReadStatus.READY);
        chipReader.start();
    }

    /** A card was touched while none was being read: it is the card being read now. */
    public final void restart() {
        tagState.set(view.reader.pinStore.intent);
        view.observeState(ReadStatus.READING);
        read(arguments.credentials, view.reader);
    }

    /**
     * The card is read with the request's PINs, by card kind as ChipReadingFragment2.handleCommand:
     * a driver's licence through ResultMapper, a My Number card's card info through CardReadTask.
     * Open point: requests with other credentials (none are built yet) are not read.
     */
    public final void read(CredentialSet credentials, NfcChipReader reader) {
        if (credentials instanceof DriverLicenseCredentials) {
            reader.setPin(CardInputType.DRIVER_LICENSE_PIN1, ((DriverLicenseCredentials) credentials).pin1);
            reader.setPin(CardInputType.DRIVER_LICENSE_PIN2, ((DriverLicenseCredentials) credentials).pin2);
            reader.repackResult(new ResultMapper(reader, this));
        } else if (credentials instanceof MyNumberCredentials) {
            // Input type 2 is the reader's card info PIN (NfcChipReader.setPin), as the he My Number input view sends it.
            reader.setPin(CardInputType.MY_NUMBER_CARD_COLLATION_NUMBER_B, ((MyNumberCredentials) credentials).password);
            reader.repackResult(new CardReadTask(reader, this));
        }
    }

    /** The card was read: its data is the read's result, and the read ends with OK. */
    @Override
    public final void onSuccess(Object data) {
        cardData = data;
        routeListener.onResult(ChipResult.OK);
    }

    /** The read failed: as a reader event. */
    @Override
    public final void onError(ResultEvent event) {
        handleCommand(event);
    }

    /** A reader event (the readers report failures only): the card is let go and the read ends with CANCEL. */
    public final void handleCommand(ResultEvent event) {
        tagState.set(null);
        routeListener.onResult(ChipResult.CANCEL);
    }

    /** A crash: logged under "UncaughtException" through the flow's log sender, and the read ends with CANCEL. */
    public final void handleCrash(Thread thread, Throwable throwable) {
        ((LocalProcessingMarker) holder.failureNotifier.source).log("UncaughtException", throwable);
        routeListener.onResult(ChipResult.CANCEL);
    }
}
