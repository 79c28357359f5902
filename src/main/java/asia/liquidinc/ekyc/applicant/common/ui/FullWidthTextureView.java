package asia.liquidinc.ekyc.applicant.common.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import asia.liquidinc.ekyc.repackage.PreviewSizeException;

/**
 * The camera preview of the capture screens. It fills its width and takes the height the preview's
 * aspect ratio gives.
 */
public class FullWidthTextureView extends TextureView {
    /** Milliseconds the screens wait before starting a preview whose surface is already there. */
    public static final int START_DELAY = 500;

    private int previewWidth;
    private int previewHeight;

    public FullWidthTextureView(@NonNull Context context) {
        this(context, null);
    }

    public FullWidthTextureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullWidthTextureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Sets the camera's preview size as the camera gives it. In landscape (Configuration
     * orientation 2) the sides are taken as given, otherwise they are swapped: 1920x1080 becomes
     * 1080x1920. A negative side is rejected; zero passes.
     */
    public void setPreviewSize(int width, int height, int orientation) throws PreviewSizeException {
        if (width < 0 || height < 0) {
            throw new PreviewSizeException();
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            previewWidth = width;
            previewHeight = height;
        } else {
            previewWidth = height;
            previewHeight = width;
        }
        requestLayout();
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
