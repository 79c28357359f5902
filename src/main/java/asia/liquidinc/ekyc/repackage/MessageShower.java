/*
 * Shows a ToastMessage in the face verification fragment's message text with a fade-in. It then
 * schedules a MessageHideTask on that view to hide the message 4000 ms later.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AnimationUtils;

public final class MessageShower implements ViewPresenter {
    public final FaceVerificationFragment view;
    public final ToastMessage text;

    public MessageShower(FaceVerificationFragment faceVerificationFragment, ToastMessage toastMessage) {
        this.view = faceVerificationFragment;
        this.text = toastMessage;
    }

    @Override
    public final void showMessage(Context context) {
        this.view.messageText.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        this.view.messageText.setText(this.text.message);
        // 0 is View.VISIBLE.
        this.view.messageText.setVisibility(0);
        // The context is cast to Activity, so showMessage must receive an Activity or this throws
        // ClassCastException.
        this.view.messageText.postDelayed(new MessageHideTask(this, (Activity) context), 4000);
    }
}
