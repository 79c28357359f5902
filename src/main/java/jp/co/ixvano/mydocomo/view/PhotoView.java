/*
 * Lets the user pan and pinch-zoom an image behind a crop circle of circleSize pixels centered in
 * the view, keeping the image over that circle. On the first draw with a drawable, fitToView
 * scales the image so its shorter side equals circleSize and centers it. It also sets minScale to
 * that scale and maxScale to three times it. Touch events go first to the ScaleGestureDetector,
 * whose onScale zooms around the pinch focus, and then to onTouch, which pans with one finger.
 * Both change imageMatrix, call keepImageInBounds to pull the image back over the circle, and push
 * the matrix with setImageMatrix.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvano.android.mydocomo.R;

public class PhotoView extends AppCompatImageView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Scratch buffer for getScale; it is static, so every PhotoView writes into the same array.
     */
    public static final float[] matrixValues = new float[9];
    /**
     * Static, so the limits from the most recent fitToView apply to every PhotoView instance; both
     * stay 1.0 until a fit runs.
     */
    public static float minScale = 1.0f;
    public static float maxScale = 1.0f;

    /**
     * 0 is idle, 1 is a one-finger drag begun by ACTION_DOWN, and 2 is a pinch in progress; only
     * state 1 lets ACTION_MOVE pan.
     */
    public int touchState = 0;
    public ScaleGestureDetector scaleDetector;
    /**
     * Holds the image transform; getMatrix returns this same object.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Previous finger position, so each ACTION_MOVE translates only by the step since the last
     * event.
     */
    public PointF lastTouchPoint = new PointF();
    /**
     * While true, each draw reruns fitToView.
     */
    public boolean firstTime = true;
    /**
     * Diameter in pixels of the crop circle, read once from a dimension resource at construction.
     */
    public float circleSize = getResources().getDimensionPixelSize(R.dimen.icon_setting_photo_circle_size);
    /**
     * Image size at minScale after the fit; keepImageInBounds and onScale only clamp an axis whose
     * current size has reached this value.
     */
    public float fittedWidth = 0;
    public float fittedHeight = 0;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Reads only the x scale, which equals the y scale because every postScale here passes the
     * same factor for both axes.
     */
    private float getScale() {

        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // fitToView needs the laid-out width and height, which are known by the time onDraw runs;
        // the null check guards its drawable reads.
        if (getDrawable() != null) {
            fitToView();
        }
    }

    /**
     * Maps the drawable's intrinsic rectangle through imageMatrix to find where the image sits on
     * screen; with no drawable it returns an empty rect.
     */
    private RectF getMatrixRectF() {

        Matrix m = imageMatrix;
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }

    // Shifts the image back so that it keeps covering the crop circle
    public final void keepImageInBounds() {

        RectF rectF = getMatrixRectF();
        float deltaX = 0;
        float deltaY = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Margins are the gaps between the view edges and the circle; with width 1080 and
        // circleSize 600 the margin is 240, so the image's left must be at most 240 and its right
        // at least 840.
        float circleHorizonMargin = ((int)(getWidth() - circleSize) / 2);
        float circleVerticalMargin = ((int)(getHeight() - circleSize) / 2);

        // The 0.01 absorbs float rounding when the image is exactly fittedWidth wide. A left edge
        // at 300 gives deltaX -60; the right-edge test runs second, so it wins when both fire.
        if (rectF.width() + 0.01 >= fittedWidth) {
            if (rectF.left > circleHorizonMargin) {
                deltaX = -rectF.left + circleHorizonMargin;
            }
            if (rectF.right < viewWidth - circleHorizonMargin) {
                deltaX = viewWidth - rectF.right - circleHorizonMargin;
            }
        }
        if (rectF.height() + 0.01 >= fittedHeight) {
            if (rectF.top > circleVerticalMargin) {
                deltaY = -rectF.top + circleVerticalMargin;
            }
            if (rectF.bottom < viewHeight - circleVerticalMargin) {
                deltaY = viewHeight - rectF.bottom - circleVerticalMargin;
            }
        }

        imageMatrix.postTranslate(deltaX, deltaY);
        // The cast requires the parent to be a FrameLayout.
        if (getParent() != null)
            ((FrameLayout) getParent()).invalidate();
    }

    // Scales the image once so that its shorter side matches the crop circle, then centers it
    public void fitToView() {
        // Example: a 400x200 drawable, circleSize 300 and a 1080x1920 view take the second branch,
        // giving scale 1.5, a fitted size of 600x300 and a centering shift of 240 by 810. Each
        // branch scales the shorter side to circleSize.
        if (firstTime) {
            float scale = 0;
            Drawable drawable = getDrawable();
            int screenWidth = getWidth();
            int screenHeight = getHeight();
            float drwWidth = drawable.getIntrinsicWidth();
            float drwHeight = drawable.getIntrinsicHeight();

            if (drwWidth < circleSize && drwHeight > circleSize) {
                scale = circleSize / drwWidth;
                fittedWidth = circleSize;
                fittedHeight = drwHeight * scale;
            } else if (drwWidth > circleSize && drwHeight < circleSize) {
                scale = circleSize / drwHeight;
                fittedWidth = drwWidth * scale;
                fittedHeight = circleSize;
            } else if ((drwWidth >= circleSize && drwHeight >= circleSize)
                            || (drwWidth <= circleSize && drwHeight <= circleSize)) {
                if (drwWidth > drwHeight) {
                    fittedHeight = circleSize;
                    scale = circleSize / drwHeight;
                    fittedWidth = drwWidth * scale;
                } else if (drwWidth < drwHeight) {
                    fittedWidth = circleSize;
                    scale = circleSize / drwWidth;
                    fittedHeight = drwHeight * scale;
                } else {
                    fittedWidth = circleSize;
                    fittedHeight = circleSize;
                    scale = circleSize / drwWidth;
                }
            }
            minScale = scale;
            maxScale = scale * 3;
            imageMatrix.reset();
            imageMatrix.postScale(scale, scale, 0, 0);
            imageMatrix.postTranslate((screenWidth - fittedWidth) / 2, (screenHeight - fittedHeight) / 2);
            setImageMatrix(imageMatrix);
            firstTime = false;
        }
    }

    /**
     * Draws the whole drawable at its intrinsic size into a new bitmap, ARGB_8888 unless the
     * drawable is opaque; pan and zoom are not applied, and it returns null when there is no
     * drawable.
     */
    public Bitmap getBitmap() {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public Matrix getMatrix() {
        return imageMatrix;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Zooming in is allowed from minScale up, and zooming out from maxScale down. The factor
        // is then trimmed so the result lands exactly on a limit. For example, scale 1.5, minScale
        // 1.5 and factor 0.9 would give 1.35, so the factor becomes 1.0.
        if ((scale >= minScale && scaleFactor > 1) || (scale <= maxScale && scaleFactor < 1)) {
            float totalScaleFactor = scaleFactor * scale;
            if (totalScaleFactor <= minScale) {
                scaleFactor = minScale / scale;
            } else if (totalScaleFactor >= maxScale) {
                scaleFactor = maxScale / scale;
            }

            float pivotX = detector.getFocusX();
            float pivotY = detector.getFocusY();

            RectF rectF = getMatrixRectF();
            int circleHorizontalMargin = (int) (getWidth() - circleSize) / 2;
            int circleVerticalMargin = (int) (getHeight() - circleSize) / 2;
            // When an edge has already moved inside the circle on an axis, the pivot on that axis
            // becomes 0 or circleSize instead of the pinch focus; the right or bottom test runs
            // last and wins.
            if (rectF.width() + 0.01 >= fittedWidth) {
                pivotX = rectF.left > circleHorizontalMargin ? 0 : pivotX;
                pivotX = rectF.right < getWidth() - circleHorizontalMargin ? circleSize : pivotX;
            }
            if (rectF.height() + 0.01 >= fittedHeight) {
                pivotY = rectF.top > circleVerticalMargin ? 0 : pivotY;
                pivotY = rectF.bottom < getHeight() - circleVerticalMargin ? circleSize : pivotY;
            }
            imageMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
            // Clamping after the scale stops a zoom-out from uncovering the circle.
            keepImageInBounds();
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // State 2 blocks panning in onTouch until onScaleEnd sets 0; the finger left down then
        // does not pan until a new ACTION_DOWN.
        touchState = 2;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        touchState = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (getDrawable() == null) {
            // Returning false leaves the event unconsumed while there is no image.
            return false;
        }

        // The detector sees each event first, so onScaleBegin can set touchState to 2 before the
        // ACTION_MOVE check below.
        scaleDetector.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                lastTouchPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                // The pointer count also stops panning when a second finger is down before the
                // detector has begun a scale.
                if (touchState == 1 && event.getPointerCount() == 1) {

                    float x = event.getX();
                    float y = event.getY();

                    float dx = event.getX() - lastTouchPoint.x;
                    float dy = event.getY() - lastTouchPoint.y;
                    imageMatrix.postTranslate(dx, dy);
                    keepImageInBounds();
                    setImageMatrix(imageMatrix);

                    lastTouchPoint.set(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }

        return true;
    }

    /**
     * Setting this to true refits on the next draw. fitToView resets imageMatrix before fitting.
     */
    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }
}
