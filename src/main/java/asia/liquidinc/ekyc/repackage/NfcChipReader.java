/*
 * Wraps an NFC card reader: it checks device NFC support, starts and stops foreground reading,
 * stores PINs, and hands reader results to a Processor. The polling flag is the shared state.
 * startPolling sets it only after startForeground succeeds. stopPolling clears it and then runs a
 * TaskRunnable on a new thread. checkRepackedResult and repackResult drop their work whenever
 * polling is off. Reader status codes are turned into ResultEvents by ChipErrors together with
 * pendingRequest. Those errors are either posted to the executor as a ReaderTask or passed
 * straight to the callback.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import app.nav.TaskRunnable;
import pin.PinType;
import nfccard.NfcCardReader;
import tasks.ReaderTask;

public final class NfcChipReader {
    public final ResultListener callback;
    public final NfcAdapter nfcAdapter;
    public final PackageManager packageManager;
    public final EmptyGuard owner;
    public final boolean nfcAllowed;
    public final CaptureCallback executor;
    public final NfcCardReader pinStore;
    public final ChipCardReader cardReader;
    public final ResultParser resultParser;
    public ScanSessionHolder pendingRequest;
    public boolean polling = false;

    public NfcChipReader(boolean nfcAllowed, HandlerThreadExecutor executor, NfcCardReader pinStore, ChipCardReader cardReader, ResultListener callback, ResultParser resultParser, NfcAdapter nfcAdapter, PackageManager packageManager, EmptyGuard owner) {
        this.nfcAllowed = nfcAllowed;
        this.executor = executor;
        this.pinStore = pinStore;
        this.cardReader = cardReader;
        this.callback = callback;
        this.resultParser = resultParser;
        this.nfcAdapter = nfcAdapter;
        this.packageManager = packageManager;
        this.owner = owner;
    }

    public final boolean hasNfcFeature() {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public final boolean isNfcEnabled() {
        // A null adapter counts as disabled.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    public final void reportError(ResultEvent error) {
        callback.onCompleted(error);
    }

    public final void checkStatus() {
        ResultEvent error = ChipErrors.fromStatus(pinStore.stopForeground(), pendingRequest);
        if (null != error) {
            owner.getClass();
        }
    }

    public final void startPolling() {
        // Dereferences owner, so a null owner throws NullPointerException before any state
        // changes.
        owner.getClass();
        // Starting again while already polling does nothing.
        if (polling) return;

        // A failed start leaves polling false and posts a ReaderTask with code 9 and the error to
        // the executor.
        ResultEvent error = ChipErrors.fromStatus(pinStore.startForeground(), pendingRequest);
        if (null != error) {
            ReaderTask task = new ReaderTask(this, 9, error);
            executor.onEvent(task);

        } else {
            polling = true;
        }
    }

    public final void stopPolling() {
        owner.getClass();
        // Stopping while not polling does nothing.
        if (!polling) return;

        // The flag is cleared before the stop thread starts, so result handling that checks
        // polling discards anything arriving from now on.
        polling = false;
        Thread thread = new Thread(new TaskRunnable(9, this));

        thread.start();

        try {
            // Waits at most 500 ms. On timeout or interrupt the method returns while the thread
            // may still be running.
            thread.join(500);

        } catch (InterruptedException ignored) {
            // ignore
        }
    }

    public final boolean setPin(CardInputType pinType, String pin) {
        owner.getClass();
        PinType iTrustPinType;

        // Maps the input type's ordinal to a reader PIN slot: 0 is DRIVERLICENSE_PIN1, 1 is
        // DRIVERLICENSE_PIN2, 2 is MYNUMBERCARD_CARDPRINTINFO_PIN, 4 is MYNUMBERCARD_MYNUMBER_PIN,
        // and 5 and 6 share RESIDENCECARD_PIN. Ordinal 3 or any other ordinal throws
        // IllegalArgumentException.
        switch (pinType.ordinal()) {
            case 0:
                iTrustPinType = PinType.DRIVERLICENSE_PIN1;
                break;
            case 1:
                iTrustPinType = PinType.DRIVERLICENSE_PIN2;
                break;
            case 2:
                iTrustPinType = PinType.MYNUMBERCARD_CARDPRINTINFO_PIN;
                break;
            case 4:
                iTrustPinType = PinType.MYNUMBERCARD_MYNUMBER_PIN;
                break;
            case 5:
            case 6:
                iTrustPinType = PinType.RESIDENCECARD_PIN;
                break;
            default:
                throw new IllegalArgumentException("Unknown pin target: " + pinType);
        }

        int status;
        try {
            // Any exception from the PIN store becomes status 99999, which then goes through
            // ChipErrors like a reader status.
            pinStore.pins.put(iTrustPinType, pin);
            status = 0;
        } catch (Exception e) {
            status = 99999;
        }

        ResultEvent error = ChipErrors.fromStatus(status, pendingRequest);
        if (null != error) {
            // A rejection goes to onFailed and returns false. Success returns true and calls
            // back nothing.
            callback.onFailed(error);
            return false;
        }

        return true;
    }

    /**
     * The raw result is prepared first, even when polling is off. polling is checked both before
     * and after the conversion, so a stop during processing discards the outcome without calling
     * the processor back.
     */
    public final void checkRepackedResult(Processor processor) {
        Object apiResult = processor.prepare();
        if (!polling) {
            return;
        }
        ResultEvent error = null;
        Object result = null;
        try {
            if (null == apiResult) {
                // A null raw result is thrown so that it takes the same ChipErrors path as any
                // other failure.
                throw new NullPointerException("iTrust API result is null.");
            }

            // A non-null event from toEvent counts as an error and skips process().
            error = processor.toEvent(apiResult);
            if (error == null) {
                result = processor.process(apiResult);
            }
        } catch (Exception e) {
            error = ChipErrors.fromException(e);
        }
        if (!polling) {
            return;
        }
        // A non-null result goes to onSucceeded. Otherwise onFailed receives the error, which
        // stays null if process returned null without throwing.
        if (result != null) {
            processor.onSucceeded(result);
        } else {
            processor.onFailed(error);
        }
    }

    /**
     * Does nothing when not polling. Otherwise it posts a ReaderTask with code 10 and the
     * processor to the executor.
     */
    public final void repackResult(Processor processor) {
        if (!polling) {
            return;
        }

        ReaderTask task = new ReaderTask(this, 10, processor);
        executor.onEvent(task);
    }
}
