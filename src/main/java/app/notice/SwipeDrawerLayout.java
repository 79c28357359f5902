/*
 * Hosts one content view plus four edge panels that are revealed by dragging the content, with
 * every child shifted by the shared offsetX and offsetY. The constructor creates the four edge
 * slots as hidden placeholders at child indices 0 to 3 (left, top, right, bottom), so the content
 * view must be the fifth child. onInterceptTouchEvent and onTouchEvent decide through checkSwipe
 * when a drag starts. dragBy moves and clamps the offsets and tracks the open edges in dragState,
 * and onLayout places the children from those offsets. On release, settle animates the offsets
 * back to zero.
 */
package app.notice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.state.DragState;
import app.listener.NoOpReleaseListener;

/**
 * Swipe-edge container that hosts a target view plus
 * left/top/right/bottom edge panels and drives drag animations via DragState.
 */
public abstract class SwipeDrawerLayout extends FrameLayout {

    /**
     * A single shared instance is the default, so releaseListener starts non-null.
     */
    public static final NoOpReleaseListener defaultReleaseListener = new NoOpReleaseListener();

    public OnReleaseActionListener releaseListener = defaultReleaseListener;
    public boolean horizontalEnabled;
    public boolean verticalEnabled;
    public boolean refreshEnabled = true;
    /**
     * Scratch rectangle that onLayout reuses for every child instead of allocating one per pass.
     */
    public final Rect contentBounds = new Rect();
    /**
     * -1 means no pointer is being tracked; it is set on down events and reset on up or cancel.
     */
    public int activePointerId = -1;
    /**
     * Anchor of the tracked pointer. onInterceptTouchEvent measures deltas from the down position,
     * while onTouchEvent moves the anchor after each drag step, so its deltas are per event.
     */
    public int downX;
    public int downY;

    /**
     * Bit flags for open edges: 1 left, 2 top, 4 right, 8 bottom, matching edge indices 0 to 3.
     */
    public final DragState dragState = new DragState();
    public boolean swiping = false;

    /**
     * Current translation applied to every child in onLayout; written by dragBy directly or,
     * during animation, by AnimatorDispatcher kind 0.
     */
    public int offsetX;
    public int offsetY;

    public final int touchSlop;

    /**
     * [左端, 上端, 右端, 下端] に配置される View を保持
     */
    public final ArrayList edgeViews;

    public SwipeDrawerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Movement must exceed this platform slop before checkSwipe treats it as a swipe.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        dragState.flags = 0;

        Context context2 = getContext();

        edgeViews = new ArrayList<View>(4);

        // Adds the four placeholders as children first, so list index and child index match for
        // the edges and later children start at index 4.
        int i = 0;
        while (i < 4) {
            View v = new FixedVisibilityView(context2, 0);
            v.setVisibility(View.GONE);
            edgeViews.add(v);
            super.addView((View) edgeViews.get(i));
            i = i + 1;
        }
    }

    /**
     * Returns true when this layout should take over the gesture. Horizontal and vertical movement
     * each count only when that axis is enabled and the movement exceeds touchSlop. If the content
     * can still scroll against the movement on either axis, the content keeps the gesture and
     * false is returned. Otherwise a horizontal move, or a downward move while refreshEnabled,
     * starts a swipe. Example: with touchSlop 8, hOffset 20 and content unable to scroll left, the
     * result is true.
     */
    public final boolean checkSwipe(int hOffset, int vOffset) {

        /*
            コンテンツビューのスクロール可否に応じて左右・上下スワイプを有効化する
         */

        boolean swipeable;
        boolean b2 = false;

        int scrollableIndex = 0;


        /*
            左右方向にスワイプが発生したかの判定
            1.左右方向のスワイプが許可されていて
            2.delta dx が touchSlop より大きい
         */
        if (horizontalEnabled && Math.abs(hOffset) > touchSlop) {

            View view = getTargetView();

            // コンテンツビューが横方向にスクロールできない場合は左右スワイプ有効化
            swipeable = !view.canScrollHorizontally(-hOffset);

            // コンテンツビューが横方向にスクロールできる場合はコンテンツビューをスクロールさせる
            if (!swipeable) {
                scrollableIndex = 1;
                swipeable = false;
            } else {
                swipeable = true;
            }

        } else {

            swipeable = false;
        }


        /*
            上下方向にスワイプが発生したかの判定
            コンテンツビューのスクロール可否と、スワイプ引き下げステータスに応じて上下スワイプを有効化する
         */
        if (verticalEnabled && Math.abs(vOffset) > touchSlop) {

            View view = getTargetView();

            // コンテンツビューが縦方向にスクロールできる場合はコンテンツビューをスクロールさせる
            if (view.canScrollVertically(-vOffset)) {
                scrollableIndex = 1;

            /*
                vOffsetが正の値の場合=下方向への移動
             */
            } else if (vOffset > 0 && refreshEnabled) {
                b2 = true;
            }
        }


        if (scrollableIndex != 0) {
            // The target's parent is this layout, so this stops this layout and its ancestors from
            // intercepting the rest of the gesture, leaving it to the content.
            getTargetView().getParent().requestDisallowInterceptTouchEvent(true);
            return false;

        } else if (swipeable || b2) {
            // Keeps ancestors from taking the gesture while this layout swipes; without a parent
            // the swipe still starts.
            ViewParent viewParent = getParent();
            if (viewParent == null) {
                return true;
            }
            viewParent.requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /**
     * Moves the offsets by the given deltas, clamped so a side opens no further than its panel
     * size, and updates the open flags, notifying each edge that opens or closes. With
     * eventSrcBusy false the new offsets apply at once; otherwise they are animated over 250 ms.
     * Example: with a left panel 300 px wide, offsetX 280 and a delta of 40, the sum 320 is
     * clamped to 300 and flag 1 is set.
     */
    public final void dragBy(int offsetX, boolean eventSrcBusy, int offsetY) {

        int offsetXEd;
        int left;
        int right;
        int offsetYEd;
        int top = 0;
        int bottom = 0;


        // update X offset

        offsetXEd = offsetX + this.offsetX;

        left = 0;
        // A gone or zero-width left panel gives a limit of 0, so the content cannot move right.
        if (isEdgeVisible(0)) {
            left = getLeftView().getWidth();
        }

        if (offsetXEd >= left) {

            // 左端を超えたので左端で抑える

            offsetXEd = left;
            if (left != 0 && (!dragState.hasFlag(1))) {
                dragState.flags = dragState.flags | 1;
                notifyEdgeOpened(0);
            }

        } else if (dragState.hasFlag(1)) {
            // -2 clears bit 1 only; -5, -3 and -9 below clear bits 4, 2 and 8 the same way.
            dragState.flags = dragState.flags & (-2);
            notifyEdgeClosed(0);
        }

        // 右端の超え処理
        right = 0;
        if (isEdgeVisible(2)) {
            // The right limit is negative, so moving left is allowed up to the right panel's
            // width.
            right = -getRightView().getWidth();
        }
        if (offsetXEd <= right) {
            offsetXEd = right;
            if (right != 0 && (!dragState.hasFlag(4))) {
                dragState.flags = dragState.flags | 4;
                notifyEdgeOpened(2);
            }

        } else if (dragState.hasFlag(4)) {
            dragState.flags = dragState.flags & (-5);
            notifyEdgeClosed(2);
        }


        // 	縦方向の処理

        offsetYEd = offsetY + this.offsetY;

        top = 0;
        if (isEdgeVisible(1)) {
            top = getTopView().getHeight();
        }

        // Unlike the other edges, downward offset is not clamped at top, so the content can be
        // pulled past the top panel.
        if (offsetYEd >= top) {
            if (!dragState.hasFlag(2)) {
                dragState.flags = dragState.flags | 2;
                notifyEdgeOpened(1);
            }
        } else if (dragState.hasFlag(2) && top - offsetYEd > 10.0f) {
            dragState.flags = dragState.flags & (-3);
            notifyEdgeClosed(1);
        }



        bottom = 0;
        if (isEdgeVisible(3)) {
            bottom = -getBottomView().getHeight();
        }
        if (offsetYEd <= bottom) {
            offsetYEd = bottom;
            if (bottom != 0 && (!dragState.hasFlag(8))) {
                dragState.flags = dragState.flags | 8;
                notifyEdgeOpened(3);
            }
        } else if (dragState.hasFlag(8)) {
            dragState.flags = dragState.flags & (-9);
            notifyEdgeClosed(3);
        }

        // Immediate path, used while the finger drags.
        if (!eventSrcBusy) {

            this.offsetX = offsetXEd;
            this.offsetY = offsetYEd;
            requestLayout();
            return;
        }


        Object[] pointObjArr = new Object[2];
        pointObjArr[0] = new Point(this.offsetX, this.offsetY);
        pointObjArr[1] = new Point(offsetXEd, offsetYEd);

        // Animates from the current offsets to the clamped ones; AnimatorDispatcher kind 0 writes
        // them back on each frame.
        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), pointObjArr);
        animator.setDuration(250L);

        animator.addUpdateListener(new AnimatorDispatcher(0, this));
        animator.start();
    }

    /**
     * Called by dragBy and settle whenever an edge's flag bit is cleared; edge must be 0 to 3.
     */
    public final void notifyEdgeClosed(int edge) {

        OnReleaseActionListener listener = releaseListener;

        View edgeView = (View) edgeViews.get(edge);
        listener.getClass();
    }

    /**
     * Called by dragBy whenever an edge's flag bit becomes set.
     */
    public final void notifyEdgeOpened(int edge) {

        OnReleaseActionListener listener = releaseListener;

        View edgeView = (View) edgeViews.get(edge);
        listener.getClass();
    }

    /**
     * Closes each edge whose flag is set, clears all flags, then animates the offsets to (0,0).
     * dragBy adds the negated offsets, so offsetX 120 gives a target of 0.
     */
    public final void settle() {

        OnReleaseActionListener listener = releaseListener;
        listener.getClass();

        if (dragState.hasFlag(1)) {
            notifyEdgeClosed(0);
        }

        if (dragState.hasFlag(2)) {
            notifyEdgeClosed(1);
        }

        if (dragState.hasFlag(4)) {
            notifyEdgeClosed(2);
        }

        if (dragState.hasFlag(8)) {
            notifyEdgeClosed(3);
        }

        dragState.flags = 0;

        // Animate Settle
        dragBy(-offsetX, true, -offsetY);
    }

    /**
     * The pointer index is taken from the action bits by the shift of 8. When the tracked pointer
     * lifts, tracking moves to another pointer and the anchor is reset to it, so the drag
     * continues without a jump. The replacement is index 1 if the lifted pointer was index 0,
     * otherwise index 0.
     */
    public final void updatePointer(MotionEvent motionEvent) {

        /*
            マルチタッチの処理
         */

        int actionIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;

        if (motionEvent.getPointerId(actionIndex) != activePointerId) {
            return;

        } else {

            if (actionIndex == 0) {
                actionIndex = 1;
            } else {
                actionIndex = 0;
            }

            downX = (int) motionEvent.getX(actionIndex);
            downY = (int) motionEvent.getY(actionIndex);
            activePointerId = motionEvent.getPointerId(actionIndex);
        }
    }

    /**
     * Replaces the panel at edge in both the list and the child list at the same index, keeping
     * the edge order onLayout relies on; passing the view already there does nothing. The new view
     * must not already have a parent.
     */
    public final void setEdgeView(View view, int edge) {

        /*
            引数で指定した edge 位置のedge panel をリプレイスする
         */

        if (edgeViews.get(edge) != view) {

            edgeViews.set(edge, view);
            int childIndex = edge;

            removeViewAt(childIndex);
            addView(view, childIndex);
        }
    }

    public View getBottomView() {
        return (View) edgeViews.get(3);
    }

    public View getLeftView() {
        return (View) edgeViews.get(0);
    }

    public OnReleaseActionListener getOnReleaseActionListener() {
        return releaseListener;
    }

    public View getRightView() {
        return (View) edgeViews.get(2);
    }

    /**
     * Null until a fifth child has been added.
     */
    public View getTargetView() {
        return getChildAt(4);
    }

    public View getTopView() {
        return (View) edgeViews.get(1);
    }

    /**
     * Width is checked for every edge, including top and bottom.
     */
    public final boolean isEdgeVisible(int edge) {

        View view = (View) edgeViews.get(edge);
        if (view.getVisibility() != View.GONE && view.getWidth() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        // This is the raw action; it is compared unmasked below, so a plain move during a swipe is
        // intercepted at once.
        int actionMasked = motionEvent.getAction();

        // Reused first as an x coordinate or delta, then as the intercept decision: 1 to
        // intercept, 0 not.
        int actionMasked2;
        if ((actionMasked) == MotionEvent.ACTION_MOVE && swiping) {
            return true;
        }

        actionMasked = actionMasked & MotionEvent.ACTION_MASK;

// MotionEvent.ACTION_DOWN = 0
        if (actionMasked != MotionEvent.ACTION_DOWN) {
// MotionEvent.ACTION_UP = 1
            if (actionMasked != MotionEvent.ACTION_UP) {
// MotionEvent.ACTION_MOVE = 2
                if (actionMasked != MotionEvent.ACTION_MOVE) {

// MotionEvent.ACTION_CANCEL = 3
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
// MotionEvent.ACTION_POINTER_UP = 6
                        if (actionMasked == 6) {
                            updatePointer(motionEvent);

                        }
                        actionMasked2 = 0;

                    } else {

                        swiping = false;
                        activePointerId = -1;


                        actionMasked2 = 0;
                    }

                } else {
                    int id = activePointerId;

                    if (id != -1) {
                        int pointerIndex = motionEvent.findPointerIndex(id);

                        if (pointerIndex != -1) {
                            // Deltas are measured from the down anchor; intercepting here hands
                            // later events to onTouchEvent, which then starts the swipe.
                            actionMasked2 = (int) motionEvent.getX(pointerIndex) - downX;
                            int y = (int) motionEvent.getY(pointerIndex);
                            int y2 = y - downY;
                            actionMasked2 = checkSwipe(actionMasked2, y2) ? 1 : 0;
                        } else {
                            actionMasked2 = 0;
                        }

                    } else {
                        actionMasked2 = 0;
                    }
                }

            } else {
                swiping = false;
                activePointerId = -1;
                actionMasked2 = 0;
            }

        } else {

            // A down never intercepts; it only records the anchor and the first pointer.
            actionMasked2 = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            downX = actionMasked2;
            downY = y;
            activePointerId = motionEvent.getPointerId(0);
            actionMasked2 = 0;
        }

        if (swiping) {
            return true;

        } else if (actionMasked2 == 0) {
            return false;

        } else {
            return true;
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        int paddingLeft = getPaddingLeft();
        // Despite the names, paddingRight and paddingBottom hold the inner right and bottom
        // coordinates.
        int paddingRight = r - l - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = b - t - getPaddingBottom();


        // Loop for each child
        int layoutDirection = getLayoutDirection();

        for (int i = getChildCount() - 1; i >= 0; i = i + -1) {

            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {

                LayoutParams childLayoutParams = (LayoutParams) child.getLayoutParams();

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Compute child layout position and offset
                int gravity = childLayoutParams.gravity;
                // -1 means no gravity was set, so a fixed default is used.
                if (gravity == -1)
                    gravity = 8388659;
                int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
                int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int layoutX = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;

                int childLeft = paddingLeft;

                switch (layoutX) {
                    case Gravity.CENTER_HORIZONTAL: {
                        childLeft = (((paddingRight - paddingLeft) - childWidth) / 2) + paddingLeft + childLayoutParams.leftMargin;
                        childLeft = childLeft - childLayoutParams.rightMargin;
                        break;
                    }
                    case Gravity.RIGHT: {
                        childLeft = (paddingRight - childWidth) - childLayoutParams.rightMargin;
                        break;
                    }
                    default: {
                        childLeft = childLayoutParams.leftMargin + paddingLeft;
                        break;
                    }
                }


                int childTop = paddingTop;

                switch (verticalGravity) {
                    case Gravity.BOTTOM: {
                        childTop = (paddingBottom - childHeight) - childLayoutParams.bottomMargin;
                        break;
                    }

                    case Gravity.CENTER_VERTICAL: {
                        childTop = (((paddingBottom - paddingTop) - childHeight) / 2) + paddingTop + childLayoutParams.topMargin;
                        childTop = childTop - childLayoutParams.bottomMargin;
                        break;
                    }

                    case Gravity.TOP:
                    default: {
                        childTop = paddingTop + childLayoutParams.topMargin;
                        break;
                    }
                }


                // Every child first gets the drag offset; the edge panels at indices 0 to 3 are
                // then pushed just outside the content area.
                contentBounds.set(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                contentBounds.offset(offsetX, offsetY);

                switch (i) {
                    case 0: {
                        // Rect offset(int dx, int dy)
                        contentBounds.offset(-child.getMeasuredWidth(), 0);
                        break;
                    }
                    case 1: {
                        contentBounds.offset(0, -child.getMeasuredHeight());
                        break;
                    }
                    case 2: {
                        // With no padding this is the layout width: a left-aligned 300 px right
                        // panel in a 1080 px layout starts at 1080, and offsetX -300 brings it to
                        // 780..1080.
                        contentBounds.offset(paddingRight - getPaddingRight(), 0);
                        break;
                    }
                    case 3: {
                        contentBounds.offset(0, paddingBottom - getPaddingBottom());
                        break;
                    }
                }

                child.layout(contentBounds.left, contentBounds.top, contentBounds.right, contentBounds.bottom);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {

        int motionEventAction = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (motionEventAction) {

            case MotionEvent.ACTION_CANCEL: {

                // only while swiping and children size > 4

                if (swiping && getChildCount() > 4) {
                    settle();
                    activePointerId = -1;
                    swiping = false;
                }

                break;
            }


            case MotionEvent.ACTION_UP: {

                if (swiping) {
                    settle();
                    activePointerId = -1;
                    swiping = false;
                }

                break;
            }


            case MotionEvent.ACTION_DOWN: {

                // Without a content child the down is refused, so the rest of the gesture is not
                // delivered here.
                if (getChildCount() <= 4) {
                    return false;

                } else {

                    int motionX = (int) motionEvent.getX();
                    int motionY = (int) motionEvent.getY();

                    downX = motionX;
                    downY = motionY;

                    activePointerId = motionEvent.getPointerId(0);
                    break;
                }
            }


            case MotionEvent.ACTION_POINTER_UP: {

                updatePointer(motionEvent);
                // Re-anchors to the pointer chosen by updatePointer so that the next move delta
                // starts from it.
                int pointerIndex = motionEvent.findPointerIndex(activePointerId);

                int pointerX = (int) motionEvent.getX(pointerIndex);
                int pointerY = (int) motionEvent.getY(pointerIndex);

                downX = pointerX;
                downY = pointerY;
                break;
            }


            case MotionEvent.ACTION_MOVE: {

                // Get pointer index

                int pointerIndex = motionEvent.findPointerIndex(activePointerId);

                if (pointerIndex != -1) {

                    // Get delta value

                    int motionEventX = (int) motionEvent.getX(pointerIndex);
                    int offsetX = motionEventX - downX;

                    int motionEventY = (int) motionEvent.getY(pointerIndex);
                    int offsetY = motionEventY - downY;

                    // Check swipe if not yet swiping

                    if (!swiping) {
                        if (checkSwipe(offsetX, offsetY)) {
                            swiping = true;
                        }
                    }

                    if (swiping) {
                        // Half the finger movement is applied, which gives resistance: a 40 px
                        // move shifts the offsets by 20. The anchor then moves so that the next
                        // delta is incremental.
                        dragBy((int) (offsetX * 0.5f), false, (int) (offsetY * 0.5f));

                        downX = motionEventX;
                        downY = motionEventY;
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {

                // The new finger takes over tracking and becomes the anchor.
                int motionEventActionIndex = motionEvent.getActionIndex();

                int actionIndexX = (int) motionEvent.getX(motionEventActionIndex);
                int actionIndexY = (int) motionEvent.getY(motionEventActionIndex);

                downX = actionIndexX;
                downY = actionIndexY;

                int actionIndex2 = motionEvent.getPointerId(motionEventActionIndex);
                activePointerId = actionIndex2;
                break;
            }
        }

        // Every event that passes the down check is consumed, so the rest of the gesture keeps
        // arriving here.
        return true;
    }

    /**
     * Setting a top or bottom panel enables vertical swipes; setting a left or right panel enables
     * horizontal ones.
     */
    public void setBottomView(View view) {
        setEdgeView(view, 3);
        verticalEnabled = true;
    }

    /**
     * Only controls whether a downward move can start a swipe in checkSwipe.
     */
    public void setEnableSwipeRefresh(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLeftView(View view) {
        setEdgeView(view, 0);
        horizontalEnabled = true;
    }

    public void setOnReleaseActionListener(OnReleaseActionListener listener) {
        releaseListener = listener;
    }

    public void setRightView(View view) {
        setEdgeView(view, 2);
        horizontalEnabled = true;
    }

    public void setTopView(View view) {
        setEdgeView(view, 1);
        verticalEnabled = true;
    }


}
