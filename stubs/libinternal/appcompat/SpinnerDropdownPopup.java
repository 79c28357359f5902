/*
 * Stands in for AppCompatSpinner's DropdownPopup (a package-private inner class): the list popup
 * of a spinner in drop-down mode. Its global-layout listener (copied in app.ui.LayoutListener's
 * last kind) fits the content to the anchor and shows the popup again while the anchor is
 * visible, and dismisses it otherwise.
 */
package libinternal.appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

public class SpinnerDropdownPopup extends ListPopupWindow {
    public final Rect visibleRect = new Rect();
    public View anchorView;

    public SpinnerDropdownPopup(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        setAnchorView(anchorView);
    }

    /** Fits the content width to the anchor, less the anchor's padding. */
    public void reveal() {
        setContentWidth(anchorView.getWidth() - anchorView.getPaddingLeft() - anchorView.getPaddingRight());
    }

    /** Shows the popup again at the anchor's current position. */
    public void updatePosition() {
        show();
    }
}
