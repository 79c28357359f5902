package asia.liquidinc.ekyc.repackage;

/**
 * The face flow's current screen, by its position in the screen order (CaptureStateProvider maps
 * positions 0 to 4 and 7). Open point: the app names only the face-front review screen; the other
 * screens and their order are not known, so positions are given by whoever sets the screens up,
 * and REVIEW_IMAGE_FACE_FRONT_IN_REVIEW is supplied the same way (null until then).
 */
public final class ScreenState {
    public static ScreenState REVIEW_IMAGE_FACE_FRONT_IN_REVIEW;

    private final int ordinal;

    public ScreenState(int ordinal) {
        this.ordinal = ordinal;
    }

    public int ordinal() {
        return ordinal;
    }
}
