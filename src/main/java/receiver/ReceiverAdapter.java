package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receives the update service's result broadcasts ("what" and "arg1" extras) and passes each to
 * the update manager's handler as a message, in the order they were sent.
 */
public final class ReceiverAdapter extends BroadcastReceiver {
    public Handler handler;

    @Override
    public void onReceive(Context context, Intent intent) {
        Handler target = this.handler;
        if (target == null) {
            return;
        }
        target.sendMessage(target.obtainMessage(intent.getIntExtra("what", 0), intent.getIntExtra("arg1", 0), 0));
    }
}
