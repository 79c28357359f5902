/*
 * Sizes and positions a face-capture frame according to a FaceFrameState. Each state sets the
 * visibility of the two side icons and the frame image. Ordinals 0–5 pin the view and its image to
 * a cached default size below the top margin. Ordinal 6 starts two one-second animations that move
 * the view to the left edge and widen it to the display width. The default size and the display
 * size are computed lazily and cached in fields, and onConfigurationChanged clears both so the
 * next state change recomputes them. While that animation runs, the animating flag makes
 * setFrameState ignore further calls.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.FaceFrameState;
import asia.liquidinc.ekyc.repackage.FrameAnimationCallback;
import asia.liquidinc.ekyc.repackage.FrameLayoutUpdater;
import asia.liquidinc.ekyc.repackage.IntPair;
import asia.liquidinc.ekyc.repackage.PropertyAnimationListener;
import asia.liquidinc.ekyc.repackage.PropertyUpdateListener;
import asia.liquidinc.ekyc.repackage.ValueUpdateListener;

import java.util.Objects;

public class FaceFrameView extends RelativeLayout {

    /**
     * End value of the top-margin animator, so the margin animates down to zero.
     */
    public final static int DEFAULT_VALUE = 0;
    /**
     * Cached frame size; null until first needed and reset to null on every configuration change.
     */
    public Size defaultSize;
    /**
     * Cached display size in pixels, with the same lazy fill and reset as defaultSize.
     */
    public Point displaySize;

    public ImageView frameImage;

    public ImageView leftIcon;
    public ImageView rightIcon;
    /**
     * Set to true when the ordinal-6 animation starts; while true, setFrameState returns
     * immediately.
     */
    public boolean animating = false;

    public float topMargin;
    public float horizontalMargin;
    public float bottomMargin;

    /**
     * Only the two-argument constructor inflates the layout and fills the child and margin fields,
     * so the other constructors leave them null or zero.
     */
    public FaceFrameView(Context context) {
        super(context);
    }

    public FaceFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_face_frame, this, true);

        frameImage = (ImageView)findViewById(R.id.frame_image);
        leftIcon = (ImageView)findViewById(R.id.left_icon);
        rightIcon = (ImageView)findViewById(R.id.right_icon);

        topMargin = getResources().getDimension(R.dimen.face_frame_top_margin);
        horizontalMargin = getResources().getDimension(R.dimen.face_frame_horizontal_margin);
        // Reads the same dimension as horizontalMargin, so the two insets subtracted in
        // getDefaultFaceFrameSize are equal.
        bottomMargin = getResources().getDimension(R.dimen.face_frame_horizontal_margin);
    }

    public FaceFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Width is the display width minus horizontalMargin and bottomMargin, and height is 1.23 times
     * that, both truncated to int. Example: a 1080 px display with 40 px margins gives a width of
     * 1000 and a height of 1230.
     */
    private Size getDefaultFaceFrameSize() {

        if (defaultSize == null) {
            Point point = getDisplayPoint();

            float width = point.x - horizontalMargin - bottomMargin;
            float height = width * 1.23f;

            defaultSize = new Size((int)width, (int)height);
        }

        return defaultSize;
    }

    /**
     * View.getDisplay() returns null while the view is detached, so this must run only after
     * attachment.
     */
    private Point getDisplayPoint() {
        if (displaySize != null) {
            return displaySize;
        }

        displaySize = new Point();
        getDisplay().getSize(displaySize);

        return displaySize;
    }

    public final void setFrameState(FaceFrameState faceFrameState) {

        // Skipping updates during the expand animation keeps these layout-param writes from
        // fighting the animator.
        if (animating) {
            return;
        }

        leftIcon.setVisibility(faceFrameState.leftVisible ? VISIBLE : GONE);
        rightIcon.setVisibility(faceFrameState.rightVisible ? VISIBLE : GONE);
        frameImage.setImageResource(faceFrameState.imageResId);

        // the first six states keep the default frame size below the top margin
        int ordinal = faceFrameState.ordinal();
        if (ordinal == 0 || ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5) {
            Size size = getDefaultFaceFrameSize();
            int width = size.getWidth();
            int height = size.getHeight();

            // The cast assumes the parent is a RelativeLayout. Both this view and the image get
            // the same size so the image fills the frame.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = height;


            layoutParams = (LayoutParams) frameImage.getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = height;

            requestLayout();

            int topMargin = (int)this.topMargin;

            ((LayoutParams) getLayoutParams()).topMargin = topMargin;
            requestLayout();
        }

        // the seventh state expands the frame to the display width once
        if (faceFrameState.ordinal() == 6) {
            animating = true;

            getLeft();

            int oldTop = getTop();
            int oldRight = getRight();
            int oldBottom = getBottom();

            int[] location = new int[2];

            getLocationOnScreen(location);

            int startLeft = location[0];
            int startTop = location[1];

            float currentWidth = getWidth();

            // Ratio of display width to current width, used to grow the height in proportion.
            // Example: 1080 / 1000 = 1.08, so a height of 1230 gains (int)(1328.4 − 1230) = 98.
            float scale = getDisplayPoint().x / currentWidth;

            float currentHeight = getHeight();

            // Moves the top up by the top margin, which the value animator below also runs down to
            // zero.
            int newTop = (int)(oldTop - topMargin);

            int newRight = getDisplayPoint().x;

            // Example: oldBottom 1330 and topMargin 100 with the 98 px growth give 1330 − 100 + 98
            // = 1328.
            int newBottom = (int)(oldBottom - topMargin + (int)(scale * currentHeight - currentHeight));

            float startValue = topMargin;

            int endValue = DEFAULT_VALUE;

            FrameLayoutUpdater updater = new FrameLayoutUpdater(this);

            // Counts the margin from topMargin down to 0; FrameLayoutUpdater receives each
            // intermediate value.
            ValueAnimator animator = ValueAnimator.ofInt((int) startValue, endValue);

            animator.addUpdateListener(new ValueUpdateListener(updater));

            animator.setDuration(1000).start();

            IntPair top = new IntPair(startTop, newTop);
            IntPair right = new IntPair(oldRight, newRight);
            IntPair bottom = new IntPair(oldBottom, newBottom);

            FrameAnimationCallback callback = new FrameAnimationCallback(this);

            Objects.toString(top);
            Objects.toString(right);
            Objects.toString(bottom);

            //이동 애니메이션 시작
            PropertyValuesHolder[] holders = new PropertyValuesHolder[] {
                    PropertyValuesHolder.ofInt("left", startLeft, 0),
                    PropertyValuesHolder.ofInt("top", startTop, newTop),
                    PropertyValuesHolder.ofInt("right", oldRight, newRight),
                    PropertyValuesHolder.ofInt("bottom", oldBottom, newBottom),
            };

            // Animates the left, top, right and bottom setters of this view over 1000 ms, in
            // parallel with the margin animator. The callback receives both per-frame updates and
            // lifecycle events.
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(this, holders);

            animation.addUpdateListener(new PropertyUpdateListener(callback));
            animation.addListener(new PropertyAnimationListener(callback));
            animation.setDuration(1000).start();
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        defaultSize = null;
        displaySize = null;
    }
}
