/*
 * A toast-like frame that inflates its layout, looks up a title, message, subtitle and icon view,
 * and, when XML attributes are given, fills those views and picks a background frame. Each text or
 * icon view is shown only when it has a value and is hidden otherwise. The whole view starts GONE
 * at runtime but keeps its laid-out visibility in the layout editor. A ToastHideRunnable holding
 * this view is created as a field, while the dismiss listener and destroy detector are public
 * fields that are set from outside.
 */
package asia.liquidinc.ekyc.applicant.common.ui.widget;

import app.ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import asia.liquidinc.ekyc.applicant.common.ui.widget.utils.OnDestroyDetector;
import asia.liquidinc.ekyc.repackage.ToastDismissListener;
import asia.liquidinc.ekyc.repackage.FrameType;
import asia.liquidinc.ekyc.repackage.ToastHideRunnable;

public class LiquidGuidanceToastView extends FrameLayout {

    /**
     * These four views are looked up once in the constructor from the inflated layout, and each
     * stays null if its id is missing from the layout.
     */
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView messageView;

    public ToastDismissListener dismissListener;

    public OnDestroyDetector destroyDetector;

    /**
     * This is initialized after the super constructor returns and before the layout is inflated,
     * and it holds a reference to this view.
     */
    public final ToastHideRunnable hideRunnable = new ToastHideRunnable(this);

    public LiquidGuidanceToastView(@NonNull Context context) {
        this(context, null);
    }

    public LiquidGuidanceToastView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidGuidanceToastView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation has to come before the findViewById calls below, which would otherwise return
        // null.
        LayoutInflater.from(getContext()).inflate(2131559128, this, true);

        titleView = findViewById(2131363273);
        messageView = findViewById(2131363272);
        iconView = findViewById(2131363206);
        subtitleView = findViewById(2131363476);

        if(attrs != null) {
            applyAttributes(attrs);
        }

        // This runs after the attributes are applied, so the toast starts hidden at runtime even
        // when its contents are filled in.
        hideIfNotEditMode(this);
    }

    /**
     * Only the background changes; the dismiss listener is left as it is.
     */
    public void setFrameType(FrameType frameStyle) {
        setBackgroundResource(frameStyle.backgroundResId);
    }

    public final void applyAttributes(@NonNull AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, ThemeAttrs.attrGroupF);
        // The integer at index 0 is compared with each FrameType's value, and an unmatched value
        // falls back to STANDARD. When the attribute is unset, the lookup uses 0.
        final int frameTypeValue = attributes.getInt(0, 0);
        FrameType frameType = FrameType.STANDARD;
        for(FrameType type : FrameType.values()) {
            if(type.value == frameTypeValue) {
                frameType = type;
                break;
            }
        }
        setFrameType(frameType);
        // Indices 4, 1 and 3 hold the title, message and subtitle. A null text hides that view
        // instead of leaving its previous text showing.
        setTextValue(titleView, attributes.getText(4));
        setTextValue(messageView, attributes.getText(1));
        setTextValue(subtitleView, attributes.getText(3));
        // A resource id of 0, the default when the attribute is unset, hides the icon.
        setIconResource(iconView, attributes.getResourceId(2, 0));
        attributes.recycle();
    }

    /**
     * This shares its rule with setTextResource and setTextValue: a value shows the view and sets
     * it, and no value sets the view GONE. In the layout editor, visibility is never changed and
     * stays as laid out.
     */
    public static void setIconResource(@NonNull ImageView view, @DrawableRes int resId) {
        if(resId != 0) {
            if(!view.isInEditMode()) {
                view.setVisibility(VISIBLE);
            }
            view.setImageResource(resId);
        }
        else {
            if(!view.isInEditMode()) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * A resource id of 0 counts as no text. The old text stays in the view, but the view is
     * hidden.
     */
    public static void setTextResource(@NonNull TextView view, @StringRes int resId) {
        if(resId != 0) {
            if(!view.isInEditMode()) {
                view.setVisibility(VISIBLE);
            }
            view.setText(resId);
        }
        else {
            if(!view.isInEditMode()) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * An empty but non-null CharSequence still counts as a value, so the view is shown with no
     * text.
     */
    public static void setTextValue(@NonNull TextView view, @Nullable CharSequence value) {
        if(value != null) {
            if(!view.isInEditMode()) {
                view.setVisibility(VISIBLE);
            }
            view.setText(value);
        }
        else {
            if(!view.isInEditMode()) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * This method only hides the view. No method in this class makes the toast itself visible
     * again, so callers must do that.
     */
    public static void hideIfNotEditMode(View currentView) {
        if(currentView.isInEditMode()) {
            return;
        }

        currentView.setVisibility(GONE);
    }
}
