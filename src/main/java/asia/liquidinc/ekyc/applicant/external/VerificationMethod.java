package asia.liquidinc.ekyc.applicant.external;

import asia.liquidinc.ekyc.repackage.MessageFormatter;

/**
 * Each constant's value equals its declaration position, 0 to 10.
 */
public enum VerificationMethod {
    COMPLY_HE(0),
    READ_FACE(1),
    COMPLY_TO(2),
    COMPLY_CHI(3),
    READ(4),
    COMPLY_HO(5),
    FRONT_FACE(6),
    FRONT(7),
    FRONT_BACK_FACE(8),
    FRONT_BACK(9),
    READ_OFFLINE(10);

    /**
     * Maps a stored int back to a constant. The cases must stay in step with the constructor
     * values. Any other int, such as 11 or -1, throws IllegalStateException.
     */
    public static VerificationMethod from(int value) {
        switch (value) {
            case 0:
                return COMPLY_HE;
            case 1:
                return READ_FACE;
            case 2:
                return COMPLY_TO;
            case 3:
                return COMPLY_CHI;
            case 4:
                return READ;
            case 5:
                return COMPLY_HO;
            case 6:
                return FRONT_FACE;
            case 7:
                return FRONT;
            case 8:
                return FRONT_BACK_FACE;
            case 9:
                return FRONT_BACK;
            case 10:
                return READ_OFFLINE;
        }
        throw new IllegalStateException(MessageFormatter.format("Unexpected value: ", value));
    }

    private final int value;

    VerificationMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /*
     * Which images a method's document capture takes (the capture screens choose their step
     * order by these). Open point: the per-method values are not known from the app; they are
     * configuration set by whoever wires the SDK, false until then.
     */
    public boolean thicknessImage;
    public boolean documentImage;

    /** Whether the capture takes the tilted (thickness) image of the document. */
    public boolean usesThicknessImage() {
        return thicknessImage;
    }

    /** Whether the capture takes the document's own image (its photo side). */
    public boolean usesDocumentImage() {
        return documentImage;
    }
}
