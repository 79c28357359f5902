package asia.liquidinc.ekyc.repackage;

/**
 * The capture header's guide: a back-side header for a driver's licence or a residence card.
 */
public enum HeaderGuide {
    DEFAULT(null),
    LICENSE_BACK(DocumentSide.DRIVER_LICENSE_BACK),
    RESIDENCE_BACK(DocumentSide.RESIDENCE_CARD_BACK);

    /** The side the header names; none for the default header. */
    public final DocumentSide side;

    HeaderGuide(DocumentSide side) {
        this.side = side;
    }
}
