package asia.liquidinc.ekyc.repackage;

/**
 * The status of a signing run through the government ID portal app (FunctionType.IDENTIFY_ID_MYNA);
 * ResultCheckHandler ends the read at ordinal 2. No code names a constant yet.
 */
public enum MynaStatus {
}
