package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The manual capture's photo, shown over the camera preview at the preview's size: it fills its
 * width and takes the height the preview's aspect ratio gives, like FullWidthTextureView. The
 * fragment sets previewWidth and previewHeight (already swapped for portrait) and asks for a new
 * layout.
 */
public class CapturedImageView extends AppCompatImageView {
    public int previewWidth;
    public int previewHeight;
    /** The surface size and display rotation (Surface.ROTATION_*) the photo was last given. */
    public int surfaceWidth;
    public int surfaceHeight;
    public int displayRotation;

    public CapturedImageView(@NonNull Context context) {
        this(context, null);
    }

    public CapturedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapturedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the surface size and the display rotation the photo is shown for. */
    public void applyRotation(int width, int height, int rotation) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.displayRotation = rotation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (previewWidth == 0 || previewHeight == 0) {
            return;
        }
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) ((long) width * previewHeight / previewWidth));
    }
}
