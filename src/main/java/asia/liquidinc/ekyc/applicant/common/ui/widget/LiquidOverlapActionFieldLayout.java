package asia.liquidinc.ekyc.applicant.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The action field (the buttons) that lies over the bottom of a screen's content. It takes the
 * height of the view set with setFollowSizeView each time that view is laid out.
 */
public class LiquidOverlapActionFieldLayout extends FrameLayout {
    private View followSizeView;
    private final View.OnLayoutChangeListener followListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = bottom - top;
            if (height != getMinimumHeight()) {
                setMinimumHeight(height);
                requestLayout();
            }
        }
    };

    public LiquidOverlapActionFieldLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiquidOverlapActionFieldLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiquidOverlapActionFieldLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Follows view's height from now on; a null view stops following. */
    public void setFollowSizeView(@Nullable View view) {
        if (followSizeView != null) {
            followSizeView.removeOnLayoutChangeListener(followListener);
        }
        followSizeView = view;
        if (view != null) {
            view.addOnLayoutChangeListener(followListener);
            if (view.getHeight() > 0) {
                setMinimumHeight(view.getHeight());
                requestLayout();
            }
        }
    }
}
