package asia.liquidinc.ekyc.repackage;

/**
 * The quit dialog of a chip reading screen, answered with the type it was shown for: the he
 * screens ask QUIT_VERIFY_CHIP, the wa screen QUIT_IDENTIFY_CHIP (ordinal 1, which
 * ChipReadingFragment3 takes as the confirmed quit).
 */
public enum ResultCallback {
    QUIT_VERIFY_CHIP,
    QUIT_IDENTIFY_CHIP
}
