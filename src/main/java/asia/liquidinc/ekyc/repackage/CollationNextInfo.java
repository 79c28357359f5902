package asia.liquidinc.ekyc.repackage;

/**
 * The next-step info of the My Number collation input, which also says whether the birthday was
 * entered in the Japanese era.
 */
public final class CollationNextInfo extends NextInfo {
    public final boolean wareki;

    public CollationNextInfo(boolean wareki) {
        this.wareki = wareki;
    }
}
