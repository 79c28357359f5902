package selection;

/**
 * Told the value the user picked on a selection screen (the chosen radio item's text, or null when
 * the choice was cleared); the screen's next button follows it.
 */
public interface SelectionListener {
    void applyText(String text);
}
