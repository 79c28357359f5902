package internal.app.shared.core.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import jp.co.ixvano.mydocomo.gson.ScreenConstructionToolTipData;
import ui.tooltip.popup.window.TooltipWindow;

/** Shows a screen's tooltip data next to an anchor view. */
public final class ColorCodingHelper {
    private final Context context;

    private ColorCodingHelper(Context context) {
        this.context = context;
    }

    public static ColorCodingHelper create(Context context) {
        return new ColorCodingHelper(context.getApplicationContext());
    }

    /**
     * Shows the tooltip below the anchor, marginDp away from it. Nothing is shown (null) while the
     * activity is finishing, without an anchor, or when the data has neither title nor text.
     */
    public TooltipWindow showTooltip(Activity activity, View anchor, ScreenConstructionToolTipData data,
                                     View.OnClickListener buttonListener, int marginDp) {
        if (activity.isFinishing() || anchor == null || data == null
                || (TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getText()))) {
            return null;
        }
        TooltipWindow window = new TooltipWindow(activity, data, buttonListener);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                context.getResources().getDisplayMetrics());
        window.showAsDropDown(anchor, 0, margin);
        return window;
    }
}
