package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Receiver of UpdateService's local callback broadcast (kind 1, registered by UpdateManager): each
 * broadcast's "what" (a result or progress code) and "arg1" extras become one message to handler,
 * so UpdateManager's UpdateHandler handles them on its looper.
 */
public final class ReceiverAdapter extends BroadcastReceiver {
    public final int kind;
    public Handler handler;

    public ReceiverAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Handler target = this.handler;
        if (target != null) {
            target.sendMessage(target.obtainMessage(intent.getIntExtra("what", 0), intent.getIntExtra("arg1", 0), 0));
        }
    }
}
