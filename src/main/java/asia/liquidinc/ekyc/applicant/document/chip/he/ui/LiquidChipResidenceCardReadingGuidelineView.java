/*
 * Shows reading guidelines for a card's ID area and photo area. It chooses their images and texts
 * from a side attribute that is resolved once in the constructor and kept in a final field.
 * Ordinal 0 selects the mynumber drawables and strings, and ordinal 1 the residence back ones.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.AuthStateStore;

public class LiquidChipResidenceCardReadingGuidelineView extends LinearLayout {

    public LiquidChipResidenceCardReadingGuidelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come first so that initViews can find its children, and side must be
        // assigned before initViews reads it.
        LayoutInflater.from(context).inflate(R.layout.he_chip_residence_card_reading_guideline_view, this, true);
        this.side = readSide(attrs);
        initViews();
    }

    public final int readSide(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.attrGroupC);
        int code = a.getInt(0, 0);
        // Returns the stored value whose ordinal matches the attribute code, which defaults to 0.
        // It falls back to the literal 1 and recycles the array on both exits.
        for (int side : AuthStateStore.values(2)) {
            if (AuthStateStore.ordinal(side) == code) {
                a.recycle();
                return side;
            }
        }
        a.recycle();
        return 1;
    }

    public final void initViews() {
        ImageView imageViewId = (ImageView) findViewById(R.id.eKycHeChipImageId);
        TextView  textViewId  = (TextView)  findViewById(R.id.eKycHeChipTextId);
        ImageView imageViewPhoto = (ImageView) findViewById(R.id.eKycHeChipImagePhoto);
        TextView  textViewPhoto  = (TextView)  findViewById(R.id.eKycHeChipTextPhoto);
        int side = AuthStateStore.ordinal(this.side);
        // Ordinal 1 sets the residence back images with the ID and photo texts and then returns.
        // Ordinal 0 falls through to the mynumber set below, and any other ordinal keeps the
        // layout defaults.
        if (side != 0) {
            if (side == 1) {
                imageViewId.setImageResource(R.drawable.notes_chip_residence_back_top);
                textViewId.setText(R.string.eKycOpenReadingId);
                imageViewPhoto.setImageResource(R.drawable.notes_chip_residence_back_photo);
                textViewPhoto.setText(R.string.eKycOpenReadingPhoto);
            }
            return;
        }
        imageViewId.setImageResource(R.drawable.notes_chip_mynumber_front);
        textViewId.setText(R.string.eKycOpenReadingMynumber);
        imageViewPhoto.setImageResource(R.drawable.notes_chip_mynumber_photo);
        textViewPhoto.setText(R.string.eKycOpenReadingCertificationPhoto);
    }

    public final int side;
}
