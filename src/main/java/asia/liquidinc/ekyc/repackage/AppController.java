package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The My Number card identification screen MynaIdentificationActivity hosts (instead of
 * ChipReadingFragment3). Written with the members app.bridge.ActivityRouter (kind 6) and
 * app.dispatch3.TaskRunner (kinds 18, 19) use; the screen's other users add theirs.
 */
public class AppController extends Fragment {
    /** The last verification state and change handed over on the UI thread (TaskRunner 18, 19). */
    public VerificationCallback verification;
    public ChangeHandler change;

    /** The screen's main-thread handler; a chip result cancels the pending timeout on it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The read's timeout, posted on handler by whoever arms it (nothing in the tree does yet). */
    public Runnable timeoutTask;
    /** The My Number read's state (session, dispatcher, scheduler); set up by whoever creates the screen. */
    public MynaScreenState screenState;

    /** Window errors show the shared window error dialog, as on the sibling screens. */
    public static void showAppDialog(WindowErrorType type, Activity activity, FragmentManager fragmentManager) {
        WindowErrorDialogFactory.create(type).show(fragmentManager);
    }

    // Open point: what the screen's views do with these is not known from the tree; they are kept.
    public final void onVerification(VerificationCallback callback) {
        this.verification = callback;
    }

    public final void onChange(ChangeHandler handler) {
        this.change = handler;
    }
}
