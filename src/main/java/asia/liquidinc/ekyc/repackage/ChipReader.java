package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Reads for the face flows with the application context and reports to its LoadCallback.
 */
public final class ChipReader {
    public final Context context;
    public final LoadCallback callback;

    public ChipReader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The platform's shutter sound, made on first use. */
    public android.media.MediaActionSound sound;

    /** The capture feedback once the back side is taken: the platform's shutter sound. */
    public final void play() {
        if (this.sound == null) {
            this.sound = new android.media.MediaActionSound();
        }
        this.sound.play(android.media.MediaActionSound.SHUTTER_CLICK);
    }

    /** Stops the feedback: the shutter sound, if one was made, is released. */
    public final void cancel() {
        if (this.sound != null) {
            this.sound.release();
            this.sound = null;
        }
    }
}
