package asia.liquidinc.ekyc.repackage;

/**
 * The capture header's guide: a back-side header for a driver's licence or a residence card.
 */
public enum HeaderGuide {
    DEFAULT,
    LICENSE_BACK,
    RESIDENCE_BACK
}
