package asia.liquidinc.ekyc.repackage;

/** Text read from a card, without the spaces (half- or full-width) that pad it. */
public final class TextCleaner {
    private TextCleaner() {
    }

    /** null stays null. */
    public static String clean(String text) {
        return text == null ? null : text.strip();
    }
}
