/*
 * Routes clicks on any child view to the layout itself: as each child is added, it and all its
 * descendants get a ClickDelegate that re-fires the layout's click. Only views present when
 * addView runs are wired, so views added later to a nested group are not covered.
 */
package ui.layout;

import android.view.View;
import android.view.ViewGroup;

public abstract class ClickTrackingLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    public int[] styleIds;
    public android.util.AttributeSet attributes;
    public android.content.res.TypedArray typedArray;


    /**
     * Depth-first walk over the whole subtree, replacing any click listener each view already had.
     */
    private void setOnClickListenerInnerViewAll(final View view) {
        view.setOnClickListener(new ClickDelegate(this,0));
        if (view instanceof ViewGroup) {
            for (int i = 0; ((ViewGroup) view).getChildCount() > i; i++) {
                setOnClickListenerInnerViewAll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public final void addView(final View view, int index, ViewGroup.LayoutParams params) {
        /*
         * <内部のChildは全部onClickListenerを設定して渡す>
         */
        final View clickView = view;

        // setOnClickListener replaces the child's own listener, so the child's click handling is
        // lost and only the layout's runs.
        view.setOnClickListener(new ClickDelegate(this,1));

        if (view instanceof ViewGroup) {
           for (int i = 0; ((ViewGroup) view).getChildCount() > i; i++) {
               setOnClickListenerInnerViewAll(((ViewGroup) clickView).getChildAt(i));
           }
        }

        // The wiring is done before the real insertion; ViewGroup's shorter addView overloads also
        // end up in this one.
        super.addView(view, index, params);
    }

    public ClickTrackingLayout(final android.content.Context context, final android.util.AttributeSet attrs) {
        super(context, attrs);
    }

}
