/*
 * A LinearLayout that routes every touch through a GestureDetector and reports taps and fast
 * horizontal flings to one SwipeListener. dispatchTouchEvent passes events straight to
 * onTouchEvent without the usual dispatch, so child views do not receive them. It also first asks
 * the parent not to intercept. onScroll then lifts that request for mostly vertical drags, so a
 * scrolling parent can take over.
 */
package jp.co.ixvano.mydocomo.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * スワイプのジェスチャーを検知して通知します。
 */
public class SwipeLayout extends LinearLayout {

    // スワイプ速さの閾値
    private static final float SWIPE_THRESHOLD = 1800f;

    // ジェスチャー操作を解析します。
    public GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is needed for the detector to keep following the gesture and
            // later report taps, scrolls and flings.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(swipeListener != null) {
                swipeListener.onTap(e);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 縦方向のスクロールか
            boolean swipeSide = Math.abs(distanceY) > Math.abs(distanceX);
            // 縦方向のスライドの場合はタッチイベントの伝搬を許可
            getParent().requestDisallowInterceptTouchEvent(!swipeSide);
            return !swipeSide;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is in pixels per second. Example: -2000 reports a left swipe and 2000 a
            // right one. A fling of 1500 either way reports nothing and returns false.
            if(velocityX < -SWIPE_THRESHOLD) {
                if(swipeListener != null) {
                    swipeListener.onSwipeLeft();
                }
                return true;
            } else if(velocityX > SWIPE_THRESHOLD) {
                if(swipeListener != null) {
                    swipeListener.onSwipeRight();
                }
                return true;
            } else {
                return false;
            }
        }
    });

    public SwipeLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // このレイアウトでタッチイベントを処理するようにします。
        getParent().requestDisallowInterceptTouchEvent(true);
        return onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /** ジェスチャーイベントのリスナ */
    public SwipeListener swipeListener;

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public interface SwipeListener {

        void onTap(MotionEvent e);

        /**
         * 画面を左にスワイプした
         */
        void onSwipeLeft();

        /**
         * 画面を高速で右にスワイプした
         */
        void onSwipeRight();
    }
}
