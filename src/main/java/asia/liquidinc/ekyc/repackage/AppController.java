package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import nfccard.NfcCardReader;

/**
 * The My Number card identification screen MynaIdentificationActivity hosts (instead of
 * ChipReadingFragment3): it has the signing client of the government ID portal app sign the
 * request (DelayedUpdateTask, posted when the screen is created) and takes its answer
 * (ResultHandler2). Members as app.bridge.ActivityRouter (kind 6), app.dispatch3.TaskRunner
 * (kinds 18, 19), ChipResultHandler, DelayedUpdateTask and ResultHandler2 use them.
 */
public class AppController extends Fragment {
    /** The last verification state and change handed over on the UI thread (TaskRunner 18, 19). */
    public VerificationCallback verification;
    public ChangeHandler change;

    /** The screen's main-thread handler; a chip result cancels the pending timeout on it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The read's timeout, posted on handler by whoever arms it (nothing in the tree does yet). */
    public Runnable timeoutTask;
    /** The My Number read's state (session, dispatcher, scheduler); built in onAttach. */
    public MynaScreenState screenState;

    /** Launches the signing client (DelayedUpdateTask) and hands its answer on (ResultHandler2). */
    public MynaLauncher launcher;
    /** The session's face hash (faceHash), sent with the launch for the face + JPKI method. */
    public SessionState options;
    /** The signing client's answer goes to ResultHandler2. */
    public final ActivityResultLauncher launchOptions =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler2(this));

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built once, as the wa screens build their reader in onAttach (the launch needs an AppCompatActivity).
        if (launcher == null) {
            screenState = new MynaScreenState(this, ChipReadingPresenterFactory.session(ChipSessionProvider.get()), null, handler);
            options = KeyStoreProvider.get();
            launcher = new MynaLauncher(new MainThreadDispatcher(), new NfcCardReader((AppCompatActivity) requireActivity()),
                    new ChipResultHandler(this), new SessionData(), AuthFragment.getInstance(), ScopeFactory.create());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signing client is launched once; a recreated screen waits for its answer.
        if (savedInstanceState == null) {
            handler.post(new DelayedUpdateTask(this));
        }
    }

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
