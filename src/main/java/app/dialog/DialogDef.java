/*
 * Catalogue of the error dialogs ErrorDialogFragment can show, each constant pairing a title and
 * message string resource with button settings. Integer.MIN_VALUE marks an absent title or
 * negative button, and ErrorDialogFragment skips any part carrying it. Two-argument entries get a
 * Close button with the dismiss listener; three-argument entries add a Cancel button and leave
 * buttonAction null; DIALOG_NULL has no title, a generic message and Cancel as its button.
 * Constants travel to the fragment as serializable values under KEY_DIALOG_DEF and come back in
 * the button-result callbacks.
 */
package app.dialog;

import app.R;

public enum DialogDef {

    /**
     * Every SD constant needs a matching case in ErrorDialogFragment.openHelp, which turns it into
     * its screen-tracking name; without one the dialog is shown but never tracked.
     */
    SD003(R.string.sd003_title, R.string.sd003_message),

    SD004(R.string.sd004_title, R.string.sd004_message),

    SD005(R.string.sd005_title, R.string.sd005_message),

    SD006(R.string.sd006_title, R.string.sd006_message),

    SD007(R.string.sd007_title, R.string.sd007_message),

    SD008(R.string.sd008_title, R.string.sd008_message),

    SD009(R.string.sd009_title, R.string.sd009_message),

    SD010(R.string.sd010_title, R.string.sd010_message),

    SD011(R.string.sd011_title, R.string.sd011_message),

    SD012(R.string.sd012_title, R.string.sd012_message),

    SD013(R.string.sd013_title, R.string.sd013_message),

    SD014(R.string.sd014_title, R.string.sd014_message),

    SD015(R.string.sd015_title, R.string.sd015_message),

    SD016(R.string.sd016_title, R.string.sd016_message),

    SD017(R.string.sd017_title, R.string.sd017_message),

    SD018(R.string.sd018_title, R.string.sd018_message),

    SD019(R.string.sd019_title, R.string.sd019_message),

    SD020(R.string.sd020_title, R.string.sd020_message),

    SD021(R.string.sd021_title, R.string.sd021_message),

    /**
     * Giving a third argument selects the constructor that adds a Cancel button and sets no button
     * action.
     */
    SD022(R.string.sd022_title, R.string.sd022_message, 0),

    SD023(R.string.sd023_title, R.string.sd023_message),

    SD024(R.string.sd024_title, R.string.sd024_message),

    SD025(R.string.sd025_title, R.string.sd025_message),

    SD026(R.string.sd026_title, R.string.sd026_message),

    SD027(R.string.sd027_title, R.string.sd027_message),

    SD028(R.string.sd028_title, R.string.sd028_message),

    SD029(R.string.sd029_title, R.string.sd029_message),

    SD033(R.string.sd033_title, R.string.sd033_message),

    SD034(R.string.sd034_title, R.string.sd034_message),

    SD035(R.string.sd035_title, R.string.sd035_message),

    SD036(R.string.sd036_title, R.string.sd036_message),

    SD037(R.string.sd037_title, R.string.sd037_message),

    SD038(R.string.sd038_title, R.string.sd038_message),

    SD039(R.string.sd039_title, R.string.sd039_message),

    SD040(R.string.sd040_title, R.string.sd040_message, 0),

    SD041(R.string.sd041_title, R.string.sd041_message),

    SD042(R.string.sd042_title, R.string.sd042_message),

    SD043(R.string.sd043_title, R.string.sd043_message),

    SD044(R.string.sd044_title, R.string.sd044_message),

    SD045(R.string.sd045_title, R.string.sd045_message),

    SD046(R.string.sd046_title, R.string.sd046_message),

    SD047(R.string.sd047_title, R.string.sd047_message),

    SD048(R.string.sd048_title, R.string.sd048_message),

    SD049(R.string.sd049_title, R.string.sd049_message, 0),

    SD050(R.string.sd050_title, R.string.sd050_message),

    SD051(R.string.sd051_title, R.string.sd051_message),

    SD052(R.string.sd052_title, R.string.sd052_message, 0),

    SD053(R.string.sd053_title, R.string.sd053_message),

    SD054(R.string.sd054_title, R.string.sd054_message),

    SD055(R.string.sd055_title, R.string.sd055_message),

    SD056(R.string.sd056_title, R.string.sd056_message, 0),

    SD057(R.string.sd057_title, R.string.sd057_message, 0),

    SD058(R.string.sd058_title, R.string.sd058_message),

    SD059(R.string.sd059_title, R.string.sd059_message),

    SD061(R.string.sd061_title, R.string.sd061_message, 0),

    SD062(R.string.sd062_title, R.string.sd062_message),

    SD063(R.string.sd063_title, R.string.sd063_message),

    SD064(R.string.sd064_title, R.string.sd064_message, 0),

    SD065(R.string.sd065_title, R.string.sd065_message),

    SD066(R.string.sd066_title, R.string.sd066_message),

    SD067(R.string.sd067_title, R.string.sd067_message),

    SD068(R.string.sd068_title, R.string.sd068_message),

    SD069(R.string.sd069_title, R.string.sd069_message),

    SD070(R.string.sd070_title, R.string.sd070_message),

    SD071(R.string.sd071_title, R.string.sd071_message),

    SD072(R.string.sd072_title, R.string.sd072_message),

    SD073(R.string.sd073_title, R.string.sd073_message),

    SD074(R.string.sd074_title, R.string.sd074_message, 0),

    SD075(R.string.sd075_title, R.string.sd075_message),

    SD076(R.string.sd076_title, R.string.sd076_message, 0),

    SD077(R.string.sd077_title, R.string.sd077_message),

    SD078(R.string.sd078_title, R.string.sd078_message, 0),

    SD079(R.string.sd079_title, R.string.sd079_message, 0),

    SD080(R.string.sd080_title, R.string.sd080_message),

    SD081(R.string.sd081_title, R.string.sd081_message),

    SD082(R.string.sd082_title, R.string.sd082_message),

    SD083(R.string.sd083_title, R.string.sd083_message),

    SD084(R.string.sd084_title, R.string.sd084_message),

    /**
     * The only constant built by the no-argument constructor: no title, a generic message and
     * Cancel as the positive button text.
     */
    DIALOG_NULL;

    /**
     * Integer.MIN_VALUE only for DIALOG_NULL, so ErrorDialogFragment builds that dialog without
     * calling setTitle.
     */
    public final int titleRes;

    /**
     * When KEY_ARGS is supplied, this text is run through MessageFormat, so its {0}, {1}
     * placeholders take the argument strings in order.
     */
    public final int messageRes;

    /**
     * Each constructor sets a real resource here, so every dialog built from a def gets a positive
     * button.
     */
    public final int positiveButtonRes;

    /**
     * Null only for three-argument entries; their positive click then records dismissAction 1 and
     * runs no further listener.
     */
    public final ButtonAction buttonAction;

    /**
     * Set to Cancel only by the three-argument constructor; a click on that button records
     * dismissAction 2 through DialogClickListener.
     */
    public final int negativeButtonRes;

    /**
     * Serves DIALOG_NULL, the sole constant declared without arguments.
     */
    DialogDef() {
        titleRes = Integer.MIN_VALUE;
        messageRes = R.string.sd_null_message;
        positiveButtonRes = R.string.common_cancel;
        buttonAction = ButtonAction.DISMISS_LISTENER;
        negativeButtonRes = Integer.MIN_VALUE;
    }

    /**
     * Constructor for most entries: Close as the positive button wired to the dismiss listener,
     * and no negative button.
     */
    private DialogDef(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveButtonRes = R.string.common_close;
        this.buttonAction = ButtonAction.DISMISS_LISTENER;
        this.negativeButtonRes = Integer.MIN_VALUE;
    }

    // Variant with a negative button and no default button action
    private DialogDef(int titleRes, int messageRes, int negative) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveButtonRes = R.string.common_close;
        this.negativeButtonRes = R.string.common_cancel;
        // With no action, ErrorDialogFragment wraps a null inner listener, so the positive click
        // only records dismissAction 1 and the AlertDialog's own button handling closes the
        // dialog.
        this.buttonAction = null;
    }
}
