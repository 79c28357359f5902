/*
 * Hosts one chip content view chosen from a verify mode and a card kind, and forwards binding to
 * it. createChipView clears the container, builds the child and tags it with a fixed id.
 * bindContent later finds that child at index 0, shows the container and binds it. At runtime the
 * constructor only hides the container, so createChipView must run before bindContent, or binding
 * is skipped and the container stays gone. In the layout editor the constructor instead reads a
 * type string attribute and builds a preview child from it.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.CallbackArgs;
import asia.liquidinc.ekyc.repackage.ChipContentView;
import asia.liquidinc.ekyc.repackage.ChipBindable;
import asia.liquidinc.ekyc.repackage.GenericChipContentView;
import asia.liquidinc.ekyc.repackage.ChipMyNumberInputView;
import asia.liquidinc.ekyc.repackage.UpdatableLayout;
import asia.liquidinc.ekyc.repackage.ChipVerifyMode;
import asia.liquidinc.ekyc.repackage.ScreenView;
import asia.liquidinc.ekyc.repackage.ChipResidenceView;
import asia.liquidinc.ekyc.repackage.ChipPermanentView;
import asia.liquidinc.ekyc.repackage.ResidenceCardCaptureLayout;
import asia.liquidinc.ekyc.repackage.ChipCardKind;
import asia.liquidinc.ekyc.repackage.TextNormalizer;
import asia.liquidinc.ekyc.repackage.ResidenceCardView;
import asia.liquidinc.ekyc.repackage.ChipExcludeBackView;

public class LiquidChipContentContainerView extends FrameLayout {
    public LiquidChipContentContainerView(Context context) {
        this(context, null);
    }

    public LiquidChipContentContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidChipContentContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Outside the layout editor nothing is built here. The container stays GONE until
        // bindContent finds a child created by a later createChipView call.
        if (!isInEditMode()) {
            setVisibility(GONE);
            return;
        }
        // The type string is read from the first attribute of the contentContainerAttrs group. The
        // array can be recycled right away because the string has already been copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.contentContainerAttrs);
        String type = a.getString(0);
        a.recycle();
        // These are the defaults used when the type attribute is absent or contains none of the
        // keywords below.
        ChipVerifyMode mode    = ChipVerifyMode.VERIFY_ID_CHIP;
        ChipCardKind   cardKind = ChipCardKind.ITEM_01;
        if (type != null) {
            String normalized = TextNormalizer.normalize(type);
            // "p3" is tested before "p4", so a string holding both yields the sign-only mode. For
            // example, a normalized "p4 residence" gives VERIFY_ID_CHIP_EXCLUDE_BACK_SIGN_ONLY
            // with ITEM_03.
            if (normalized.contains("p3")) {
                mode = ChipVerifyMode.VERIFY_ID_CHIP_SIGN_ONLY;
            } else if (normalized.contains("p4")) {
                mode = ChipVerifyMode.VERIFY_ID_CHIP_EXCLUDE_BACK_SIGN_ONLY;
            }
            // The card checks run independently of the mode checks and are also ordered: "my" wins
            // over "residence", which wins over "permanent".
            if (normalized.contains("my")) {
                cardKind = ChipCardKind.ITEM_02;
            } else if (normalized.contains("residence")) {
                cardKind = ChipCardKind.ITEM_03;
            } else if (normalized.contains("permanent")) {
                cardKind = ChipCardKind.ITEM_20;
            }
        }
        createChipView(mode, cardKind);
    }

    public final void bindContent(ChipBindable binder, CallbackArgs args) {
        // Index 0 is the only child createChipView leaves. With no child, getChildAt returns null,
        // the instanceof test fails and binding is skipped.
        View view = getChildAt(0);
        if (!(view instanceof ChipContentView)) {
            return;
        }
        // The container becomes visible only once a bindable child exists, which undoes the GONE
        // set during runtime construction.
        setVisibility(VISIBLE);
        ((ChipContentView) view).bind(binder, args);
    }

    // Picks the content view by mode and card kind ordinals; anything unmatched gets the generic view.
    public final ChipContentView createChipView(ChipVerifyMode mode, ChipCardKind cardKind) {
        View innerView = null;
        ChipContentView contentView = null;
        // Mode ordinal 0 has its own card mapping and ordinals 1 and 2 share another. Any other
        // mode ordinal goes straight to the generic view.
        switch (mode.ordinal()) {
            case 0:
                switch (cardKind.ordinal()) {
                    case 0: {
                        ChipExcludeBackView view = new ChipExcludeBackView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    // Card ordinals 1 and 20 both map to the same view in this mode.
                    case 1:
                    case 20: {
                        ChipMyNumberInputView view = new ChipMyNumberInputView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    case 2: {
                        ResidenceCardView view = new ResidenceCardView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    case 19: {
                        ChipPermanentView view = new ChipPermanentView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                }
                break;
            case 1:
            case 2:
                // Card ordinal 20 is not listed here, so in these modes it gets the generic view,
                // unlike under mode ordinal 0.
                switch (cardKind.ordinal()) {
                    case 0: {
                        UpdatableLayout view = new UpdatableLayout(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    case 1: {
                        ScreenView view = new ScreenView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    case 2: {
                        ResidenceCardCaptureLayout view = new ResidenceCardCaptureLayout(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                    case 19: {
                        ChipResidenceView view = new ChipResidenceView(getContext(), 0);
                        contentView = view;
                        innerView = view;
                        break;
                    }
                }
                break;
        }
        if (contentView == null) {
            // The generic view receives the mode and card kind themselves, so it handles every
            // combination the switches leave unmatched.
            GenericChipContentView view = new GenericChipContentView(getContext(), mode, cardKind);
            contentView = view;
            innerView = view;
        }
        // Clearing first keeps the container at a single child, which bindContent relies on when
        // it reads index 0. Repeated calls replace the child rather than stacking views.
        removeAllViews();
        // Every child gets this same id whatever its type, so a lookup by this id reaches
        // whichever view was built last.
        contentView.setId(R.id.eKycDefaultHeChipContentContainer);
        addView(innerView);
        return contentView;
    }
}
