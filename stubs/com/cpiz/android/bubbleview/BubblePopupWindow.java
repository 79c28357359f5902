package com.cpiz.android.bubbleview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Stands in for the bubbleview library's BubblePopupWindow (com.cpiz bubbleview is not served to
 * this build): a PopupWindow around a bubble view that is shown next to an anchor, on the side its
 * arrow direction gives. The real one also draws the arrow; this one only places the popup.
 */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private boolean cancelOnTouch = true;
    private int sideMargin = 0;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnClickListener(v -> {
            if (cancelOnTouch) {
                dismiss();
            }
        });
    }

    /** Whether a tap on the bubble closes it. */
    public void setCancelOnTouch(boolean cancel) {
        cancelOnTouch = cancel;
    }

    /**
     * Shows the popup on the arrow's side of the anchor, margin pixels away from it. With
     * fitScreen the popup starts at the side margin from the screen's left edge; otherwise it is
     * centred on the anchor.
     */
    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction, int margin, boolean fitScreen) {
        View content = getContentView();
        int widthSpec = getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = fitScreen ? sideMargin : location[0] + (anchor.getWidth() - popupWidth) / 2;
        int y = direction == BubbleStyle.ArrowDirection.Down
                ? location[1] - popupHeight - margin
                : location[1] + anchor.getHeight() + margin;
        showAtLocation(anchor.getRootView(), Gravity.TOP | Gravity.START, x, y);
    }

    /** The distance from the screen's left edge a fitted popup keeps; moves a shown one there. */
    public void setSideMargin(Context context, int margin) {
        sideMargin = margin;
        if (isShowing()) {
            int[] location = new int[2];
            getContentView().getLocationOnScreen(location);
            update(margin, location[1], -1, -1);
        }
    }

    /** Dims (alpha below 1) or restores (1.0) the activity's window behind the popup. */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
