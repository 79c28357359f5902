/*
 * Carries a bitmap until an activity and FragmentManager are available, then shows it in the
 * document verification preview for mode 0, the face verification review for mode 1, or the
 * document capture crop preview for any other mode.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.DocumentVerificationFragment;
import asia.liquidinc.ekyc.repackage.FaceVerificationFragment;
import asia.liquidinc.ekyc.repackage.FragmentAction;

/** Shows the stored bitmap in the screen selected by {@code mode}. */
public final class BitmapActivityDispatcher implements FragmentAction {
    public final int mode;
    public final Bitmap bitmap;

    public BitmapActivityDispatcher(Bitmap bitmap, int mode) {
        this.mode = mode;
        this.bitmap = bitmap;
    }

    @Override
    public final void showFragment(Activity activity, FragmentManager sequence) {
        switch (mode) {
            case 0: DocumentVerificationFragment.showImagePreview(bitmap, activity, sequence); return;
            case 1: FaceVerificationFragment.showReviewFragment(bitmap, activity, sequence); return;
            // Any mode other than 0 and 1 reaches this branch, so mode 2 and mode 9 behave the
            // same.
            default: DocumentCaptureFragment.showCropPreview(bitmap, activity, sequence); return;
        }
    }

}
