package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;

/**
 * Kind of the card or document a flow handles. ITEM_nn carries document code nn, and the ordinal
 * of each constant is the type number of the matching LiquidDocumentType (ITEM_01 is
 * DRIVER_LICENSE, ITEM_02 MY_NUMBER_CARD, ITEM_03 RESIDENCE_CARD, ITEM_20
 * SPECIAL_PERMANENT_RESIDENT_CERTIFICATE).
 */
public enum ChipCardKind {
    ITEM_01, ITEM_02, ITEM_03, ITEM_04, ITEM_05, ITEM_06, ITEM_07, ITEM_08, ITEM_09, ITEM_10,
    ITEM_11, ITEM_12, ITEM_13, ITEM_14, ITEM_15, ITEM_16, ITEM_17, ITEM_18, ITEM_19, ITEM_20,
    ITEM_21, ITEM_22, ITEM_23;

    /*
     * The manual capture's document grouping: category (3 takes the photo flow for the FRONT
     * methods) and the kind handled as "other" (single side). Open point: neither is known from
     * the app; they are configuration set by whoever wires the SDK (0 / null until then).
     */
    public int category;
    public static ChipCardKind other;

    /**
     * A null type gives null.
     */
    public static ChipCardKind fromDocumentType(LiquidDocumentType documentType) {
        if (documentType == null) {
            return null;
        }
        return values()[documentType.getValue()];
    }
}
