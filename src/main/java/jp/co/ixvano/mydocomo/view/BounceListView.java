/*
 * A ListView that scrolls itself with nested flings left unconsumed and allows up to 200 px of
 * vertical over-scroll. When its height is not fixed, it measures every adapter row to wrap its
 * content. In AT_MOST mode the measured height is capped by the parent's limit.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

public class BounceListView extends ListView {

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // 消費されなかったフリングは自身でスクロールする
        if (!consumed) {
            // Returning true reports the fling as handled, so the superclass does not dispatch it
            // further.
            fling((int) velocityY);
            return true;
        }
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        //overScrollBy中に引数maxOverScrollYの値を変更してバウンドを実装
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 200, isTouchEvent);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;

        // If was set with a specific value
        if (heightMode == MeasureSpec.EXACTLY) {
            // EXACTLY keeps the height the superclass measured.
            height = getMeasuredHeight();
        } else {
            height = 0;
            Adapter adapter = getAdapter();
            if (null != adapter && !adapter.isEmpty()) {
                int i = 0;
                for (; i < adapter.getCount(); i++) {
                    // Each row is built fresh with no recycled view and measured with the list's
                    // own specs; every row is summed, so the cost grows with the adapter size.
                    View view = adapter.getView(i, null, this);
                    if (view instanceof ViewGroup) {
                        // ViewGroup rows get wrap-content AbsListView params before they are
                        // measured.
                        view.setLayoutParams( new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
                    }
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    height += view.getMeasuredHeight();
                }
                // One divider is counted between each pair of rows (i minus one). Three rows with
                // 2 px dividers add 4 px.
                height += getDividerHeight() * (i - 1);
            }

            // If it was set to wrap children
            if (heightMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the sum at the offered size: rows totalling 900 px under a 600 px
                // limit measure as 600. UNSPECIFIED keeps the full sum.
                if (height > heightSize) {
                    height = heightSize;
                }
            }
        }

        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
