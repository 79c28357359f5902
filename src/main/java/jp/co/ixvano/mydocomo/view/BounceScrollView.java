/*
 * A ScrollView that scrolls itself with any fling its nested-scroll handling left unconsumed, and
 * allows up to 200 px of vertical over-scroll past either end, whatever limit the caller passes.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // 消費されなかったフリングは自身でスクロールする
        if (!consumed) {
            // Returning true marks the fling as handled, so it is not dispatched further.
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
        //overScrollBy中に引数maxOverScrollYの値を変更して、バウンドを実装する
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, 200, isTouchEvent);
    }
}
