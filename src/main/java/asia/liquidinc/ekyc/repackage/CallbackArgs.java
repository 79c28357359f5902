package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * The state a chip screen step is shown with: the read error if any, the flow mode, and where the
 * flow stands in its step order. Mode and step are coded from 1 (see AuthStateStore.ordinal).
 */
public final class CallbackArgs {
    public ChipError error;
    public int mode;
    public StepOrder steps;
    public int step;
    public ChipCardKind cardKind;
    /** What the applicant typed for the card, per input type (NextInfo entries of the input views). */
    public final java.util.EnumMap<CardInputType, CardInput> inputs = new java.util.EnumMap<>(CardInputType.class);

    // The chip read VerificationTask sets up: its screen arguments, the step order picked for
    // them, and the log of this read. Checks run only while phase is 1, where a fresh read starts.
    public ScreenArguments arguments;
    public VerificationMethod verificationMethod;
    public ExtraneousChipData options;
    public VerifyMethod mapper;
    public final ReadLog history = new ReadLog();
    public int phase = 1;

    // The eKYC session's state (AppContext.state): SessionResetter restores these in place.
    public final ReadRecords records = new ReadRecords();
    public boolean started;
    public Object selection;
    public Object pendingAction;
    public boolean enabled = true;
    public boolean confirmed;
    public boolean retrying;
    public int retryMode = 1;
    public Throwable lastError;
    public ErrorCategory errorCategory;
    public int sendStatus = 1;
    public boolean sent;
    public boolean verified;
    public boolean cancelled;
    public ProgressState progress = new ProgressState();
    public boolean finished;
    public Object result;
    public boolean dialogShown;
    public boolean errorShown;
    public boolean restarted;
    public boolean startLogged;

    // The document capture screen's part of the session.
    public String sessionId;
    public int state;
    public final RotationOverride rotation = new RotationOverride();
    public boolean multiWindowUnsupported;
    public boolean permissionRefused;
    public boolean resultPending;
    public Bitmap pendingBitmap;
    public int endStatus;
    public int listenerMode;
    public int revision;
    /** The error the capture screen is to show next, and the card detection's state. */
    public PendingError pendingError;
    public final DetectionState detection = new DetectionState();
    /** Set to have the capture screen restart its preview once; the screen clears it. */
    public boolean restartRequested;
    /** While set, a pending error is kept back instead of shown. */
    public boolean suspended;
    /** Whether the automatic shutter runs, and whether its delay is drawn between ShutterSettings' min and max. */
    public boolean autoCaptureEnabled;
    public boolean randomShutterDelay;
    /** Frames the capture processed at step 11. */
    public int frameCount;
    /** The read document's fields for the chip success result (ChipSuccessResultTask); null when none were kept. */
    public ResultFields resultFields;

    /**
     * The capture step the screen is in: 0 before it starts, 11 while frames are captured, 12
     * once the image is taken.
     */
    /** The value typed for the input type, or null when there is none. */
    public final CardInput getInput(CardInputType type) {
        return this.inputs.get(type);
    }

    /** Moves the capture on to its next phase (phase is coded from 1). */
    public final void advance() {
        this.phase++;
    }

    public final int currentStep() {
        return this.state;
    }

    /**
     * Asks the views to redraw from this state (after a rotation override).
     */
    public final void refresh() {
        this.revision++;
    }
}
