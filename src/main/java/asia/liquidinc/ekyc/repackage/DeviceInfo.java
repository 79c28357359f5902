package asia.liquidinc.ekyc.repackage;

import android.os.Build;

/**
 * Facts about this device the capture session reports.
 */
public final class DeviceInfo {
    public final String model = Build.MODEL;
    public final int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * The card faces the capture tracks: true while a face's capture is still to be announced,
     * false once done (CapturePresenter's state machine). Who adds a face is not known (open).
     */
    public final java.util.EnumMap<CardFace, Boolean> sides = new java.util.EnumMap<>(CardFace.class);

    public final boolean isPending(CardFace face) {
        return Boolean.TRUE.equals(this.sides.get(face));
    }

    public final void markDone(CardFace face) {
        this.sides.put(face, Boolean.FALSE);
    }

    public final boolean contains(CardFace face) {
        return this.sides.containsKey(face);
    }
}
