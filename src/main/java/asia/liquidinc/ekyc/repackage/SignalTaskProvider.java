package asia.liquidinc.ekyc.repackage;

import android.content.Context;

public abstract class SignalTaskProvider {
    public static SignalTask instance;

    /**
     * Created on the first call and reused; the Context from that first call is the one kept.
     */
    public static SignalTask getInstance(Context context) {
        if (instance == null) {
            instance = new SignalTask(context);
        }
        return instance;
    }
}
