/*
 * Listener that, for each event emitted, calls the signed request client with the stored read
 * request and that event: submitText for mode 0 and submitSignature for any other mode.
 */
package app.bridge;

import asia.liquidinc.ekyc.repackage.Listener2;
import asia.liquidinc.ekyc.repackage.ResultEmitter;
import asia.liquidinc.ekyc.repackage.ReadRequest;
import asia.liquidinc.ekyc.repackage.SignedRequestClient;

/** Passes each event with the stored request to a {@link SignedRequestClient} method selected by {@code mode}. */
public final class SourceTaskRunner implements Listener2 {
    public final int mode;
    public final SignedRequestClient source;
    /**
     * Fixed at construction, so every event handled by one instance is paired with this same
     * request.
     */
    public final ReadRequest arg;

    public SourceTaskRunner(SignedRequestClient source, ReadRequest arg, int mode) {
        this.mode = mode;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public final void onEvent(ResultEmitter event) {
        switch (mode) {
            case 0: source.submitText(arg, event); return;
            default: source.submitSignature(arg, event); return;
        }
    }

}
