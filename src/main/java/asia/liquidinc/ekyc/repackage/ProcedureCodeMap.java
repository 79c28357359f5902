/*
 * Builds, at construction, a map from fifteen DocumentType values to DocumentCodeTable objects,
 * each filled by a CodeTableFiller. register creates the table for its type, lets the filler write
 * into it and then stores it. The static put methods each write one fixed set of codes keyed by
 * card kind, and every code is wrapped in a NamedPayload that also holds the table's own document
 * type. Which set a type receives depends on the Lambdas.Dispatch it is registered with, and each
 * type gets a different dispatch number.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;

public final class ProcedureCodeMap extends HashMap {
    /**
     * Every type gets its own Lambdas.Dispatch number, from 7 to 21, as its filler. Since every
     * key is distinct, no registration replaces another.
     */
    public ProcedureCodeMap() {
        register(DocumentType.HO, new Lambdas.Dispatch(7));
        register(DocumentType.HE, new Lambdas.Dispatch(18));
        register(DocumentType.HE_PATTERN2, new Lambdas.Dispatch(19));
        register(DocumentType.TO_WITH_PHOTO, new Lambdas.Dispatch(20));
        register(DocumentType.CHI_WITH_PHOTO, new Lambdas.Dispatch(21));
        register(DocumentType.WA, new Lambdas.Dispatch(8));
        register(DocumentType.WA_FACE_JPKI, new Lambdas.Dispatch(9));
        register(DocumentType.TO_WITH_IC, new Lambdas.Dispatch(10));
        register(DocumentType.TO_PATTERN2, new Lambdas.Dispatch(11));
        register(DocumentType.TO_PATTERN5, new Lambdas.Dispatch(12));
        register(DocumentType.CHI_WITH_IC, new Lambdas.Dispatch(13));
        register(DocumentType.FRONT_FACE, new Lambdas.Dispatch(14));
        register(DocumentType.FRONT_NO_FACE, new Lambdas.Dispatch(15));
        register(DocumentType.FRONT_BACK_FACE, new Lambdas.Dispatch(16));
        register(DocumentType.FRONT_BACK_NO_FACE, new Lambdas.Dispatch(17));
    }
    /**
     * Creates an empty table tied to documentType, lets the filler write into it, and only then
     * stores it. If the filler throws, the map gets no entry for that type. Registering the same
     * type twice replaces the earlier table.
     */
    public final void register(DocumentType documentType, CodeTableFiller filler) {
        DocumentCodeTable table = new DocumentCodeTable(documentType);
        filler.fill(table);
        put(documentType, table);
    }
    /**
     * Two-digit codes equal to the item number: ITEM_01 gives "01", and so on up to ITEM_06, which
     * gives "06".
     */
    public static void putDefaultCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("01", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("02", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("03", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("04", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("05", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("06", table.documentType));
    }
    /**
     * Each code is 1 followed by the item digit, so ITEM_03 gives "13". ITEM_04 is not written,
     * and ITEM_23 alone gets the five-digit "01023".
     */
    public static void putBankCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("11", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("12", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("13", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("15", table.documentType));
        table.put(ChipCardKind.ITEM_23, new NamedPayload("01023", table.documentType));
    }
    /**
     * Each code is 6 followed by the item digit, so ITEM_05 gives "65". ITEM_04 and every item
     * past ITEM_05 are left out.
     */
    public static void putCardCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("61", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("62", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("63", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("65", table.documentType));
    }
    /**
     * Five-digit codes: "13" followed by the item number padded to three digits, so ITEM_17 gives
     * "13017". Only ITEM_01 to ITEM_06 and ITEM_16 to ITEM_20 are written, which leaves ITEM_07 to
     * ITEM_15 without a code.
     */
    public static void putPassportCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("13001", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("13002", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("13003", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("13004", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("13005", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("13006", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("13016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("13017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("13018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("13019", table.documentType));
        table.put(ChipCardKind.ITEM_20, new NamedPayload("13020", table.documentType));
    }
    /**
     * Prefix "14" plus the three-digit item number for every item from ITEM_01 to ITEM_21, so
     * ITEM_10 gives "14010".
     */
    public static void putResidenceCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("14001", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("14002", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("14003", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("14004", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("14005", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("14006", table.documentType));
        table.put(ChipCardKind.ITEM_07, new NamedPayload("14007", table.documentType));
        table.put(ChipCardKind.ITEM_08, new NamedPayload("14008", table.documentType));
        table.put(ChipCardKind.ITEM_09, new NamedPayload("14009", table.documentType));
        table.put(ChipCardKind.ITEM_10, new NamedPayload("14010", table.documentType));
        table.put(ChipCardKind.ITEM_11, new NamedPayload("14011", table.documentType));
        table.put(ChipCardKind.ITEM_12, new NamedPayload("14012", table.documentType));
        table.put(ChipCardKind.ITEM_13, new NamedPayload("14013", table.documentType));
        table.put(ChipCardKind.ITEM_14, new NamedPayload("14014", table.documentType));
        table.put(ChipCardKind.ITEM_15, new NamedPayload("14015", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("14016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("14017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("14018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("14019", table.documentType));
        table.put(ChipCardKind.ITEM_20, new NamedPayload("14020", table.documentType));
        table.put(ChipCardKind.ITEM_21, new NamedPayload("14021", table.documentType));
    }
    /**
     * Same item set as putPassportCodes, but with prefix "15": ITEM_06 gives "15006" and ITEM_16
     * gives "15016". ITEM_07 to ITEM_15 stay unset.
     */
    public static void putSpecialCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("15001", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("15002", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("15003", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("15004", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("15005", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("15006", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("15016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("15017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("15018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("15019", table.documentType));
        table.put(ChipCardKind.ITEM_20, new NamedPayload("15020", table.documentType));
    }
    /**
     * Prefix "16" with the three-digit item number for all of ITEM_01 to ITEM_21, so ITEM_21 gives
     * "16021". The layout matches putResidenceCodes.
     */
    public static void putGovtCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("16001", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("16002", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("16003", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("16004", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("16005", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("16006", table.documentType));
        table.put(ChipCardKind.ITEM_07, new NamedPayload("16007", table.documentType));
        table.put(ChipCardKind.ITEM_08, new NamedPayload("16008", table.documentType));
        table.put(ChipCardKind.ITEM_09, new NamedPayload("16009", table.documentType));
        table.put(ChipCardKind.ITEM_10, new NamedPayload("16010", table.documentType));
        table.put(ChipCardKind.ITEM_11, new NamedPayload("16011", table.documentType));
        table.put(ChipCardKind.ITEM_12, new NamedPayload("16012", table.documentType));
        table.put(ChipCardKind.ITEM_13, new NamedPayload("16013", table.documentType));
        table.put(ChipCardKind.ITEM_14, new NamedPayload("16014", table.documentType));
        table.put(ChipCardKind.ITEM_15, new NamedPayload("16015", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("16016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("16017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("16018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("16019", table.documentType));
        table.put(ChipCardKind.ITEM_20, new NamedPayload("16020", table.documentType));
        table.put(ChipCardKind.ITEM_21, new NamedPayload("16021", table.documentType));
    }
    /**
     * Writes the same four codes as putBankCodes ("11", "12", "13" and "15") but not its ITEM_23
     * entry.
     */
    public static void putShortCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("11", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("12", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("13", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("15", table.documentType));
    }
    /**
     * Two formats depending on the item. ITEM_01 to ITEM_09 give 2 followed by the item digit, so
     * ITEM_04 gives "24". ITEM_10 to ITEM_19 give "020" followed by two digits, so ITEM_12 gives
     * "02012" rather than a two-digit code.
     */
    public static void putEntryCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("21", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("22", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("23", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("24", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("25", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("26", table.documentType));
        table.put(ChipCardKind.ITEM_07, new NamedPayload("27", table.documentType));
        table.put(ChipCardKind.ITEM_08, new NamedPayload("28", table.documentType));
        table.put(ChipCardKind.ITEM_09, new NamedPayload("29", table.documentType));
        table.put(ChipCardKind.ITEM_10, new NamedPayload("02010", table.documentType));
        table.put(ChipCardKind.ITEM_11, new NamedPayload("02011", table.documentType));
        table.put(ChipCardKind.ITEM_12, new NamedPayload("02012", table.documentType));
        table.put(ChipCardKind.ITEM_13, new NamedPayload("02013", table.documentType));
        table.put(ChipCardKind.ITEM_14, new NamedPayload("02014", table.documentType));
        table.put(ChipCardKind.ITEM_15, new NamedPayload("02015", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("02016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("02017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("02018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("02019", table.documentType));
    }
    /**
     * Same split as putEntryCodes, with leading digit 3: ITEM_09 gives "39" and ITEM_10 gives
     * "03010". Nothing beyond ITEM_19 is written.
     */
    public static void putVisaCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("31", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("32", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("33", table.documentType));
        table.put(ChipCardKind.ITEM_04, new NamedPayload("34", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("35", table.documentType));
        table.put(ChipCardKind.ITEM_06, new NamedPayload("36", table.documentType));
        table.put(ChipCardKind.ITEM_07, new NamedPayload("37", table.documentType));
        table.put(ChipCardKind.ITEM_08, new NamedPayload("38", table.documentType));
        table.put(ChipCardKind.ITEM_09, new NamedPayload("39", table.documentType));
        table.put(ChipCardKind.ITEM_10, new NamedPayload("03010", table.documentType));
        table.put(ChipCardKind.ITEM_11, new NamedPayload("03011", table.documentType));
        table.put(ChipCardKind.ITEM_12, new NamedPayload("03012", table.documentType));
        table.put(ChipCardKind.ITEM_13, new NamedPayload("03013", table.documentType));
        table.put(ChipCardKind.ITEM_14, new NamedPayload("03014", table.documentType));
        table.put(ChipCardKind.ITEM_15, new NamedPayload("03015", table.documentType));
        table.put(ChipCardKind.ITEM_16, new NamedPayload("03016", table.documentType));
        table.put(ChipCardKind.ITEM_17, new NamedPayload("03017", table.documentType));
        table.put(ChipCardKind.ITEM_18, new NamedPayload("03018", table.documentType));
        table.put(ChipCardKind.ITEM_19, new NamedPayload("03019", table.documentType));
    }
    /**
     * The keys here are JpkiDocumentType values rather than ChipCardKind. MY_NUMBER_CARD gets "42"
     * and MY_NUMBER_CARD_WITH_MY_NUMBER gets "04023".
     */
    public static void putMyNumberCodes(DocumentCodeTable table) {
        table.put(JpkiDocumentType.MY_NUMBER_CARD, new NamedPayload("42", table.documentType));
        table.put(JpkiDocumentType.MY_NUMBER_CARD_WITH_MY_NUMBER, new NamedPayload("04023", table.documentType));
    }
    /**
     * Same two JpkiDocumentType keys as putMyNumberCodes, but with the codes "04022" and "07023".
     */
    public static void putMyNumberAltCodes(DocumentCodeTable table)
    {
        table.put(JpkiDocumentType.MY_NUMBER_CARD, new NamedPayload("04022", table.documentType));
        table.put(JpkiDocumentType.MY_NUMBER_CARD_WITH_MY_NUMBER, new NamedPayload("07023", table.documentType));
    }
    /**
     * Each code is 5 followed by the item digit, for ITEM_01, ITEM_02, ITEM_03 and ITEM_05, so
     * ITEM_02 gives "52". ITEM_04 is skipped.
     */
    public static void putPersonalCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("51", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("52", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("53", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("55", table.documentType));
    }
    /**
     * Writes exactly the codes of putPersonalCodes. The two are separate copies, so editing one
     * does not change the other.
     */
    public static void putAlienCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("51", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("52", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("53", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("55", table.documentType));
    }
    /**
     * Also identical to putPersonalCodes and putAlienCodes, with ITEM_04 likewise absent.
     */
    public static void putResidentCodes(DocumentCodeTable table) {
        table.put(ChipCardKind.ITEM_01, new NamedPayload("51", table.documentType));
        table.put(ChipCardKind.ITEM_02, new NamedPayload("52", table.documentType));
        table.put(ChipCardKind.ITEM_03, new NamedPayload("53", table.documentType));
        table.put(ChipCardKind.ITEM_05, new NamedPayload("55", table.documentType));
    }
}
