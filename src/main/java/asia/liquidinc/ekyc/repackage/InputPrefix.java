package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

/**
 * The stages of entering a residence card or special permanent resident certificate number in the
 * input dialog: the leading letters, the digits, the trailing letters, then END. Each stage has
 * the dialog's title, the card picture and the text that tells what to enter.
 */
public enum InputPrefix {
    RESIDENCE_CARD_PREFIX(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_prefix_description),
    RESIDENCE_CARD_NUMBER(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_digits_description),
    RESIDENCE_CARD_SUFFIX(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_suffix_description),
    PERMANENT_PREFIX(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_prefix_description),
    PERMANENT_NUMBER(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_digits_description),
    PERMANENT_SUFFIX(R.string.ngc_title_input, R.drawable.ekyc5_card_number_input, R.string.ekyc5_card_number_suffix_description),
    END(0, 0, 0);

    public final int titleResId;
    public final int imageResId;
    public final int descriptionResId;

    InputPrefix(int titleResId, int imageResId, int descriptionResId) {
        this.titleResId = titleResId;
        this.imageResId = imageResId;
        this.descriptionResId = descriptionResId;
    }
}
