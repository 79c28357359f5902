/*
 * Row of dot images, one per page, with the selected state moved from dot to dot. setTotal builds
 * the dots once, and setCurrentItem takes the selection off the previously current dot and puts it
 * on the new one.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvano.android.mydocomo.R;

public class CirclePageIndicator extends LinearLayout {

    public int currentItem;

    /**
     * currentItem as it was before the latest setCurrentItem call; its dot is the one deselected.
     */
    public int previousItem;

    public int total;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int currentItem) {
        previousItem = this.currentItem;
        this.currentItem = currentItem;

        int childCount = getChildCount();
        // Indices at or past the child count, for instance before setTotal has run, are skipped
        // instead of throwing.
        if (previousItem < childCount) {
            getChildAt(previousItem).setSelected(false);
        }
        if (this.currentItem < childCount) {
            getChildAt(this.currentItem).setSelected(true);
        }
    }

    public void setTotal(int total) {
        // Once a positive total is stored, later calls change nothing; a call with zero or a
        // negative total leaves the indicator open to another call.
        if (this.total > 0) {
            // Indicator can be set only once
            return;
        }

        this.total = total;
        removeAllViews();
        for (int i = 0; i < total; i++) {
            ImageView child = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.indicator_icon, null);
            child.setSelected(false);
            // The child is inflated without a parent, so it is added first; addView gives it
            // default LinearLayout params, which is what makes the cast below succeed.
            addView(child);

            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_horizontal_4dp);
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.margin_horizontal_4dp);
            child.setLayoutParams(params);
        }
        invalidate();
    }

}
