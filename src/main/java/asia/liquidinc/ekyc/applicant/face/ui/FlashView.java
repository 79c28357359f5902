/*
 * Container that inflates a flash layout and keeps references to the draw and global-layout
 * listeners on its view-tree observer, so removeListeners can unregister them together.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;

public class FlashView extends RelativeLayout {

    /**
     * Assigned from outside; within this class only removeListeners unregisters it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver.OnDrawListener drawListener;

    public FlashView(Context context) {
        super(context);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_flash, this, true);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unregisters whichever listeners are set and then clears both fields, so a second call does
     * nothing.
     */
    public final void removeListeners() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        if (drawListener != null) {
            getViewTreeObserver().removeOnDrawListener(drawListener);
        }

        layoutListener = null;
        drawListener = null;
    }

    /**
     * Only the most recent listener is kept for removal, so call removeListeners before
     * registering a replacement.
     */
    public final void setDrawListener(ViewTreeObserver.OnDrawListener flashDrawListener) {
        drawListener = flashDrawListener;
        getViewTreeObserver().addOnDrawListener(flashDrawListener);
    }
}
