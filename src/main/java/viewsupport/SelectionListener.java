package viewsupport;

/**
 * Told the unique name of the item a DimJpkiRadioGroup selected.
 */
public interface SelectionListener {
    void onSelected(String unique);
}
