/*
 * A Runnable that fades out and hides the shower's message text. It then posts a
 * MessageHiddenCallback carrying the same ToastMessage to the presenter's event dispatcher, so the
 * presenter learns which message is gone.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AnimationUtils;

public final class MessageHideTask implements Runnable {
    public final Context context;
    public final MessageShower owner;

    public MessageHideTask(MessageShower messageShower, Activity activity) {
        this.owner = messageShower;
        this.context = activity;
    }

    @Override
    public final void run() {
        MessageShower messageShower = this.owner;
        FaceVerificationFragment faceVerificationFragment = messageShower.view;
        faceVerificationFragment.messageText.startAnimation(AnimationUtils.loadAnimation(this.context, android.R.anim.fade_out));
        // 8 is View.GONE. It is set right after the fade-out animation starts.
        messageShower.view.messageText.setVisibility(8);
        FaceVerificationPresenter presenter = this.owner.view.presenter;
        ToastMessage message = this.owner.text;
        presenter.eventDispatcher.post(new MessageHiddenCallback(presenter, message));
    }
}
