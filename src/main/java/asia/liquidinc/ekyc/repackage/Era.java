package asia.liquidinc.ekyc.repackage;

/**
 * The Japanese eras a birthday can be entered in, oldest first.
 */
public enum Era {
    MEIJI,
    TAISHO,
    SHOWA,
    HEISEI,
    REIWA
}
