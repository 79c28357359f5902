package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * LinearLayoutCompat whose width can be capped, so tablet screens keep their content column from
 * stretching across the whole display.
 */
public class SubLinearLayoutCompat extends LinearLayoutCompat {
    /**
     * Largest width in px. 0, the default, leaves the width as the parent measures it.
     */
    public float maxWidth = 0;

    public SubLinearLayoutCompat(Context context) {
        super(context);
    }

    public SubLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubLinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int limit = (int) maxWidth;
        if (limit > 0) {
            int mode = View.MeasureSpec.getMode(widthMeasureSpec);
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            // An exact width wider than the cap is narrowed to the cap; an open width may grow up
            // to it.
            if (mode == View.MeasureSpec.UNSPECIFIED) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST);
            } else if (size > limit) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(limit, mode);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
