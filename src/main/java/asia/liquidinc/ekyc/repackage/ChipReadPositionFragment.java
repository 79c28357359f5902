/*
 * Runs the screen for finding the chip read position, wiring a ChipPositionPresenter to this
 * fragment and its host activity. onAttach builds the presenter once from the shared
 * ChipSessionHolder singleton and obtains the SignalTask. When an activity is present, onAttach
 * requires an AppCompatActivity, creates the ConnectionHolder and registers a back-press callback.
 * onViewCreated binds the header and content views. onResume either finishes the activity in
 * multi-window mode or, in phase 1, calls finishRecording. onPause stops foreground work, pauses
 * the video and cancels the timeout. finishRecording shows the recorded video if one exists and
 * otherwise arms a 17-second timeout.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.applicant.document.chip.support.ChipReadPositionDetectionActivity;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipHeaderView;
import asia.liquidinc.ekyc.applicant.document.chip.support.ui.ChipReadPositionDetectionContentView;

import nfccard.NfcCardReader;

import java.io.File;


public class ChipReadPositionFragment
extends Fragment
implements ReadPositionContract,
ReadPositionFragment,
ChipReadPositionDetectionMarker,
PositionSink {
    /**
     * Created only once in onAttach. Its view and activity are set to this fragment and the host
     * on each attach that has an activity.
     */
    public ChipPositionPresenter presenter;
    /**
     * Main-looper handler, used only to post and cancel timeoutTask.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TimeoutTask timeoutTask = new TimeoutTask(this);
    /**
     * Set in onAttach only when an activity is present. finishRecording and onPause read it, so
     * they depend on that attach having happened.
     */
    public ConnectionHolder tracker;
    public SignalTask fileStore;
    /**
     * Bound in onViewCreated from the inflated layout, together with contentView.
     */
    public ChipHeaderView header;
    public ChipReadPositionDetectionContentView contentView;
    /**
     * Added to the activity's back-press dispatcher in onAttach and removed in onDestroy.
     */
    public BackPressCallback backHandler;

    public final void finishRecording() {
        ConnectionHolder tracker = this.tracker;
        tracker.client.getClass();
        // Stops foreground work through the tracker's config before it looks for a recorded file.
        tracker.config.stopForeground();
        SignalTask fileStore = this.fileStore;
        int mode;
        // mode is read while holding the SignalTask's lock.
        synchronized (fileStore) {
            mode = fileStore.mode;
        }
        Uri uri;
        File file;
        // A video URI is produced only when mode is 2 and the temp MP4 exists in the cache
        // directory. For example, mode 2 with no file, or mode 1, gives a null URI.
        if (mode == 2 && (file = new File(fileStore.context.getCacheDir(), "liquidekycsdkvideotemp.mp4")).exists()) {
            uri = Uri.fromFile(file);
        } else {
            uri = null;
        }
        ChipReadPositionDetectionContentView chipReadPositionDetectionContentView = this.contentView;
        chipReadPositionDetectionContentView.videoUri = uri;
        chipReadPositionDetectionContentView.fallbackVisible = true;
        // Reapplying the current state makes the content view pick up the new URI and the fallback
        // flag.
        chipReadPositionDetectionContentView.applyState(chipReadPositionDetectionContentView.state);
        // The earlier timeout is cancelled first so at most one is pending. A new 17000 ms timeout
        // is posted only when there is no video to show.
        this.handler.removeCallbacks(this.timeoutTask);
        if (uri == null) {
            this.handler.postDelayed(this.timeoutTask, 17000L);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The presenter and its dependencies are built only on the first attach, so they survive a
        // detach and reattach.
        if (this.presenter == null) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getApplicationContext();
            // The session holder is a lazily created singleton shared by the interactor, the event
            // sender and the config holder.
            if (ChipSingletons.instance == null) {
                ProcessingMarker processingMarker = ChipSessionProvider.get();
                ChipSingletons.instance = new ChipSessionHolder(processingMarker);
            }
            ChipSessionHolder sessionHolder = ChipSingletons.instance;
            ChipInteractor chipInteractor = new ChipInteractor(sessionHolder);
            PositionEventSender resultDispatcher = new PositionEventSender(sessionHolder);
            ConfigHolder3 configHolder = new ConfigHolder3(sessionHolder);
            ChipDependencies dependencies = new ChipDependencies(chipInteractor, resultDispatcher, configHolder);
            LoadCallback loadCallback = new LoadCallback();
            ChipReader chipReader = new ChipReader(applicationContext, loadCallback);
            this.presenter = new ChipPositionPresenter(dependencies, chipReader);
        }
        if (this.fileStore == null) {
            this.fileStore = SignalTaskProvider.getInstance(context.getApplicationContext());
        }
        ComponentActivity activity = this.getActivity();
        if (activity != null) {
            // A host that is not an AppCompatActivity fails here, because the card reader is
            // constructed from an AppCompatActivity.
            if (!(activity instanceof AppCompatActivity)) {
                throw new IllegalArgumentException("Context used in iTrust must be AppCompatActivity.");
            }
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            NfcCardReader activityGuard = new NfcCardReader(appCompatActivity);
            EmptyGuard emptyGuard = new EmptyGuard();
            this.tracker = new ConnectionHolder(activityGuard, emptyGuard);
            ChipPositionPresenter presenter = this.presenter;
            // The host is also cast to ChipHost, so it must implement that type as well.
            ChipHost chipHost = (ChipHost) activity;
            presenter.view = this;
            presenter.activity = chipHost;
            this.backHandler = new BackPressCallback(this);
            activity.getOnBackPressedDispatcher().addCallback(this.backHandler);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(2131558620, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // Unregisters the back-press callback that onAttach added.
        this.backHandler.remove();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Goes through the presenter's view, which onAttach set to this fragment. Cancelling the
        // timeout keeps it from firing while the screen is paused.
        ChipReadPositionFragment fragment = (ChipReadPositionFragment) this.presenter.view;
        ConnectionHolder connectionHolder = fragment.tracker;
        connectionHolder.client.getClass();
        connectionHolder.config.stopForeground();
        fragment.contentView.getWorkingView().videoView.pause();
        fragment.handler.removeCallbacks(fragment.timeoutTask);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // In multi-window mode the host activity is finished instead of resuming the flow.
        boolean inMultiWindow = MultiWindowChecker.isInMultiWindowMode(this.getActivity());
        ChipPositionPresenter presenter = this.presenter;
        if (inMultiWindow) {
            ((ChipReadPositionDetectionActivity) presenter.activity).finish();
        } else {
            // The session phase decides the resume action: phase 1 calls finishRecording to set up
            // the video or the timeout again, and phases other than 0 and 1 leave the screen as it
            // is.
            int permissionState = presenter.dependencies.interactor.sessionHolder.state.phase;
            if (permissionState == 0) {
                throw null;
            }
            if (permissionState == 1) {
                ((ChipReadPositionFragment) presenter.view).finishRecording();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ChipPositionPresenter presenter = this.presenter;
        ChipReadPositionFragment fragment = (ChipReadPositionFragment) presenter.view;
        View rootView = fragment.getView();
        // Views are bound only when a root view exists. The back button listener and the working
        // view's update listener both point back to this fragment.
        if (rootView != null) {
            (fragment.header = (ChipHeaderView) rootView.findViewById(2131363337)).setBackButtonListener(new ButtonClickListener(fragment));
            (fragment.contentView = (ChipReadPositionDetectionContentView) rootView.findViewById(2131363319))
                    .setOnViewUpdatedListener(new NullCallbackImpl());
            fragment.contentView.getWorkingView().setViewUpdatedListener(new HostWrapper(fragment));
        }
        // The header is refreshed from the current session state whether or not the views were
        // bound.
        presenter.updateHeader(presenter.dependencies.interactor.sessionHolder.state);
    }
}
