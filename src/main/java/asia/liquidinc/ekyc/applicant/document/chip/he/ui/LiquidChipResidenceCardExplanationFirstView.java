/*
 * Shows the first residence card explanation step. It inflates its layout, points the support
 * widget at a help page and picks a front or back sample image from a side attribute. The side is
 * resolved once in the constructor and kept in a final field that initViews reads.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipSupportView;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.AuthStateStore;

public class LiquidChipResidenceCardExplanationFirstView extends LinearLayout {

    public LiquidChipResidenceCardExplanationFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initViews, whose findViewById calls need the
        // children. The side is assigned before initViews because initViews reads it.
        LayoutInflater.from(context).inflate(R.layout.he_chip_residence_card_explanation_1st_view, this, true);
        this.side = readSide(attrs);
        initViews();
    }

    public final int readSide(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ThemeAttrs.attrGroupB);
        int code = a.getInt(0, 0);
        // Returns the stored value whose ordinal equals the attribute code, which defaults to 0.
        // With no match it returns the literal 1. The array is recycled on both exits.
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
        ChipSupportView supportView = (ChipSupportView) findViewById(R.id.eKycHeChipSupportWidget);
        supportView.setBrowserUrl("https://support.example/ekyc-device-howtoread2/");
        ImageView imageViewId = (ImageView) findViewById(R.id.eKycHeChipExplanationImage);
        int side = AuthStateStore.ordinal(this.side);
        // Ordinal 0 shows the front sample and 1 the back sample. Any other ordinal keeps the
        // layout's own image.
        if (side != 0) {
            if (side == 1) {
                imageViewId.setImageResource(R.drawable.chip_sample_residence2_back);
            }
            return;
        }
        imageViewId.setImageResource(R.drawable.chip_sample_residence2_front);
    }

    public final int side;
}
