package asia.liquidinc.ekyc.repackage;

/**
 * Where the card detection of the document capture stands: its status code (what the screen shows
 * for it: guides, flip animation, hints), the reason of a refused frame (5 too dark, 6 lights,
 * 7 blurred, as CardPositionAnalyzer.evaluateImage gives them), the latest quality score, how often
 * the current status was retried, whether it is capturing and stable, and whether its event is
 * still to be sent.
 */
public final class DetectionState {
    public int status;
    public int reason;
    public int score;
    public int retryCount;
    public boolean capturing;
    public boolean stable;
    public boolean notifyPending;

    public final boolean isCapturing() {
        return this.capturing;
    }

    public final boolean isStable() {
        return this.stable;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * Starts the detection over: no status, reason, score or retries, not stable.
     */
    public final void reset() {
        this.status = 0;
        this.reason = 0;
        this.score = 0;
        this.retryCount = 0;
        this.stable = false;
    }
}
