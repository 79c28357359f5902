/*
 * Overlay fields, each keyed by its constant's name in lower case.
 */
package asia.liquidinc.ekyc.repackage;

public enum OverlayField {
    OV_ID_NUMBER("ov_id_number"),
    OV_EXPIRE_DATE("ov_expire_date"),
    OV_AGE("ov_age"),
    ;

    public final String key;

    OverlayField(String key) {
        this.key = key;
    }
}
