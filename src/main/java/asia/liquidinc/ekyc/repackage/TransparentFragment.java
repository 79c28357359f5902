package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bridge.ActivityRouter;
import app.bridge.EnumActionRouter;
import app.bridge.FragmentActionRouter;
import app.bridge.FragmentCallback;
import app.bridge.FragmentExceptionHandler;
import app.bridge.FragmentRunner;
import app.bridge.FragmentTaskRunner;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.LifecycleSafeDispatcher;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipReadingBottomSheetView;

import java.util.Objects;

/**
 * The wa (signing) chip read that ChipIdentificationTransparentActivity hosts over the calling app: no
 * screen of its own, the read's state shows in a ChipReadingBottomSheetView (as in the he transparent
 * ChipReadingFragment). The wa presenter and ChipReadController do the work, wired as in
 * ChipReadingFragment3. Written from its callers: the activity (Listener, IntentCallback) and app/bridge
 * FragmentExceptionHandler (mode 0), FragmentRunner (modes 0, 1), FragmentTaskRunner (mode 0).
 */
public class TransparentFragment extends Fragment implements ChipReadingContract, Listener, IntentCallback, ResultListener {
    public final EmptyGuard guard = ScopeFactory.create();
    /** The handler in place before installExceptionHandler; put back by restoreUncaughtHandler and handleCrash. */
    public final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public ChipIdentificationPresenter presenter;
    public ChipReadController controller;
    public ChipReadingBottomSheetView bottomSheet;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LifecycleSafeDispatcher.restoreState(this, bundle);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        LifecycleSafeDispatcher.register(this);
        if (this.presenter == null) {
            this.presenter = ChipReadingPresenterFactory.create(context, VerifyIdChipRequestFactory.fromBundle(requireArguments()));
            // The activity puts an IdentifyRequest's bundle (ArgumentKey names); its PINs are read under those.
            IdentifyRequest request = IdentifyIdRequestMapper.fromBundle(requireArguments());
            this.presenter.credentials = request.credentials;
            this.presenter.targetData = request.targetData;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // As in ChipReadingFragment3: a host that cannot take the result gets no reader.
        if (!(activity instanceof ChipReadCallbacks)) {
            this.presenter.releaseUnsupportedHost();
            return;
        }
        this.controller = ITrustFactory.createITrust(activity, this);
        this.presenter.view = this;
        this.presenter.host = (ChipReadCallbacks) activity;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.liq_fragment_chip_transparent, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle == null) {
            this.presenter.session.state.initialize();
        }
        this.presenter.view.bindViews();
        this.presenter.reload(this.presenter.session.request.holder.state);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.presenter.onSupportChecked(MultiWindowChecker.isInMultiWindowMode(getActivity()));
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.presenter.view.restoreUncaughtHandler();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LifecycleSafeDispatcher.unregister(this);
    }

    /** Shows the read's state in the bottom sheet; the sheet slides in the first time. */
    public final void observeState(ReadStatus readStatus) {
        if (this.bottomSheet == null) {
            return;
        }
        if (!this.bottomSheet.visible) {
            this.bottomSheet.visible = true;
            this.bottomSheet.setVisibility(View.VISIBLE);
            this.bottomSheet.scrimView.startAnimation(this.bottomSheet.animations.scrimEnter);
            this.bottomSheet.contentContainer.startAnimation(this.bottomSheet.animations.contentEnter);
        }
        this.bottomSheet.setViewState(readStatus);
    }

    public final void onDismiss() {
        this.bottomSheet.hide();
    }

    /** The sheet's close button: the read ends as cancelled. */
    public final void onCancel() {
        this.presenter.host.finishWith(ChipResult.CANCEL);
    }

    /** An uncaught exception while reading ends the read as cancelled (as ExceptionHandlerRunnable for the wa screen). */
    public final void handleCrash(Thread thread, Throwable throwable) {
        Objects.toString(thread);
        Objects.toString(throwable);
        this.guard.getClass();
        this.presenter.host.finishWith(ChipResult.CANCEL);
        Thread.setDefaultUncaughtExceptionHandler(this.defaultExceptionHandler);
    }

    @Override
    public final void bindViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        this.bottomSheet = (ChipReadingBottomSheetView) view.findViewById(R.id.liq_chip_transparent_sheet);
        this.bottomSheet.setOnCancelListener(() -> LifecycleSafeDispatcher.of(this).post(new FragmentRunner(this, 1)));
    }

    @Override
    public final void proceed() {
        // As ChipReadingFragment3.proceed: no NFC hardware (status 1), NFC off (status 2), else read at status 1.
        if (!this.controller.hasNfcFeature() || !this.controller.isNfcEnabled()) {
            this.presenter.session.sessionState.report(ChipStatusFactory.fromCode(this.controller.hasNfcFeature() ? 2 : 1), -1);
            this.presenter.showError(this.presenter.session.request.holder.state);
            return;
        }
        if (this.presenter.session.request.holder.state.status == 1) {
            this.presenter.startReading();
        }
    }

    @Override
    public final void installExceptionHandler() {
        this.guard.getClass();
        Thread.UncaughtExceptionHandler handler = new FragmentExceptionHandler(this, 0);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        ProcessingThreads.setUncaughtExceptionHandler(3, handler);
    }

    @Override
    public final void restoreUncaughtHandler() {
        this.guard.getClass();
        if (this.defaultExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(this.defaultExceptionHandler);
        }
        ProcessingThreads.clearUncaughtExceptionHandler(3);
    }

    /** Starts the reader; once it listens the sheet asks for the card. */
    @Override
    public final void setStatus(int status) {
        this.controller.threadChecker.getClass();
        this.controller.chipReader.timeout = status;
        this.controller.start();
        if (this.controller.active) {
            observeState(ReadStatus.READY);
        }
    }

    @Override
    public final void onResumeRead() {
        this.controller.threadChecker.getClass();
        this.controller.chipReader.reset();
        this.controller.stop();
    }

    @Override
    public final void dispatchEvent(PinTypeSpec pinTypeSpec) {
        this.controller.setPin(((PinRequest) pinTypeSpec).pin(), ((PinRequest) pinTypeSpec).pinKind());
        if (pinTypeSpec instanceof PinRequestExtended) {
            this.controller.setPin(((PinRequestExtendedData) pinTypeSpec).secondPin(), ((PinRequestExtendedData) pinTypeSpec).secondPinKind());
        }
        this.controller.dispatchRead((PinRequest) pinTypeSpec, new Dispatcher() {
            @Override
            public void onSuccess(Object result) {
                ReadRequestData data = (ReadRequestData) result;
                ((SchedulerImpl) presenter.scheduler).execute(new ReadRequestTask(presenter, new ReadRequest(data.first, data.second,
                        data.third, data.fourth, data.fifth, data.sixth, data.seventh, data.eighth, data.ninth, data.tenth)));
            }

            @Override
            public void onError(ResultEvent event) {
                presenter.handleResultEvent(event);
            }
        });
    }

    /** This screen has no card view, so the steps of the read are not shown. */
    @Override
    public final void showOnUiThread(ChipReadingStep chipReadingStep, ChipReadRequest chipReadRequest) {
    }

    @Override
    public final void navigateTo(ErrorType navigationTarget) {
        FragmentHelper.showDialog(this, new ShowDialogLauncher(navigationTarget));
    }

    @Override
    public final void openScreen(ScreenType screenType) {
        LifecycleSafeDispatcher.of(this).dispatch(new FragmentCallback(screenType, 1));
    }

    @Override
    public final void openReadingDialog(ReadingDialogState readingViewModel) {
        LifecycleSafeDispatcher.of(this).dispatch(new EnumActionRouter(readingViewModel, 1));
    }

    @Override
    public final void openOverlay(ChipErrorType chipErrorType) {
        FragmentHelper.showErrorScreen(this, new FragmentLauncher2(chipErrorType));
    }

    @Override
    public final void onQuitRequest() {
        FragmentHelper.showDialog(this, new QuitDialogLauncher());
    }

    @Override
    public final void onReadingFinished() {
        LifecycleSafeDispatcher.of(this).dispatch(new FragmentActionRouter(1));
    }

    @Override
    public final void onMultiWindowUnsupported() {
        FragmentHelper.showDialog(this, new ActivityRouter(WindowErrorType.MULTI_WINDOW_UNSUPPORTED, 4));
    }

    /** The card is being read (posted, as this may run on the reader's thread). */
    @Override
    public final void refreshReadingUi() {
        LifecycleSafeDispatcher.of(this).post(new FragmentTaskRunner(this, ReadStatus.READING, 0));
    }

    /** The read is over: the sheet goes. */
    @Override
    public final void showSuccessUi() {
        LifecycleSafeDispatcher.of(this).post(new FragmentRunner(this, 0));
    }

    /** The host's result reaches the sheet before the activity finishes. */
    @Override
    public final void onEvent(ChipResult chipResult) {
        observeState(chipResult == ChipResult.OK ? ReadStatus.SUCCESS : ReadStatus.FAILURE);
    }

    /** A tag intent: as ChipReadingFragment3.accept. */
    @Override
    public final void accept(Intent intent) {
        if (this.controller == null) {
            this.guard.getClass();
            return;
        }
        ResultEvent parse = ChipErrors.fromCode(this.controller.chipReader.setIntent(intent), this.controller.resultMapper);
        if (parse != null) {
            this.controller.callbackDispatcher.onRequested(parse);
        }
        ((SchedulerImpl) this.presenter.scheduler).execute(new ResponseSink(this.presenter));
    }

    @Override
    public final void onRequested(ResultEvent resultEvent) {
        this.presenter.handleResultEvent(resultEvent);
    }

    @Override
    public final void onCompleted(ResultEvent resultEvent) {
        this.presenter.handleResultEvent(resultEvent);
    }

    @Override
    public final void onFailed(ResultEvent resultEvent) {
        this.presenter.handleResultEvent(resultEvent);
    }
}
