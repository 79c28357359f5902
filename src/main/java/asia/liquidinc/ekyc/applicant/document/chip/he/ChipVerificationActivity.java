/*
 * Runs the chip verification flow as fragments swapped in one container, chosen from the
 * ScreenArguments in the "liquid_function_arguments" intent extra. onCreate sends a session log
 * record, picks the first fragment from the function type, and registers this activity as
 * resultHandler's pending callback. navigate and showReadChip run a ChipRouteTask on the UI
 * thread. handleNext and handleBack move between route ordinals 0 and 1 or end the flow, and
 * onResult stores a result. An ending stores a ChipResult in resultHandler and calls
 * runPendingOnActivity. onResultReceived passes the final result to ResultListener5 fragments,
 * sets the result code and finishes.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import tasks.ChipRouteTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ChipCaptureFragment;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment2;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ChipRoute;
import asia.liquidinc.ekyc.repackage.ChipRouteListener;
import asia.liquidinc.ekyc.repackage.LocalProcessingMarker;
import asia.liquidinc.ekyc.repackage.RequestIds;
import asia.liquidinc.ekyc.repackage.ChipSessionHelper;
import asia.liquidinc.ekyc.repackage.ChipSessionProvider;
import asia.liquidinc.ekyc.repackage.ChipDataRecord;
import asia.liquidinc.ekyc.repackage.AppInitializer;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.IntentHandler;
import asia.liquidinc.ekyc.repackage.SendLogTask;
import asia.liquidinc.ekyc.repackage.ReadSessionFactory;
import asia.liquidinc.ekyc.repackage.ResultListener4;
import asia.liquidinc.ekyc.repackage.ResultListener5;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.ScreenArguments;
import asia.liquidinc.ekyc.repackage.SessionConfig;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.VerifyIdChipRequestFactory;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ChipVerificationActivity extends AppCompatActivity implements ChipRouteListener, ResultListener4 {
    public static final int defaultRequestCode = 0;
    public final EmptyGuard appScope = ScopeFactory.create();
    /**
     * Holds the pending result payload and the callback set in onCreate. Each shown path that ends
     * the flow sets the payload and calls runPendingOnActivity.
     */
    public final AppInitializer resultHandler = new AppInitializer();

    @Override // android.app.Activity
    public final void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so resource lookups made in onCreate already go
        // through the wrapped context.
        super.attachBaseContext(ContextWrapping.wrap(context));
    }

    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void onResult(ChipResult chipResult) {
        // The payload is stored as given; a null result only becomes CANCEL later, in
        // onResultReceived.
        AppInitializer deferredCallback = this.resultHandler;
        deferredCallback.payload = chipResult;
        deferredCallback.runPendingOnActivity((Activity) this);
    }

    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void navigate(ChipRoute chipRoute) {
        // runOnUiThread runs the task at once when called on the UI thread and posts it otherwise,
        // so this can be called from any thread.
        runOnUiThread(new ChipRouteTask(this, chipRoute, 1));
    }

    @Override // asia.liquidinc.ekyc.repackage.ResultListener4
    public final void onResultReceived(Object received) {
        ChipResult chipResult = (ChipResult) received;
        // A missing payload counts as a cancel, so the caller always gets a result code.
        if (chipResult == null) {
            chipResult = ChipResult.CANCEL;
        }
        // Each ResultListener5 fragment sees the final result before the activity finishes.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultListener5) {
                ((ResultListener5) fragment).onResult(chipResult);
            }
        }
        // The result code comes from the ChipResult, with an empty Intent.
        setResult(chipResult.resultCode, new Intent());
        finish();
    }

    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void showReadChip() {
        ChipRoute chipRoute = ChipRoute.READ_CHIP;
        runOnUiThread(new ChipRouteTask(this, chipRoute, 0));
    }

    /**
     * Builds the fragment for a route and puts it in place of the current one. Route ordinal 0
     * picks a fragment by function type, as onCreate does, and ordinal 1 picks
     * DocumentCaptureFragment; any other ordinal throws. It also throws when the intent bundle is
     * missing.
     */
    public final void showRoute(ChipRoute chipRoute) {
        Fragment fragment;
        Bundle bundleExtra = getIntent().getBundleExtra("liquid_function_arguments");
        if (bundleExtra != null) {
            ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(bundleExtra);
            int ordinal = chipRoute.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    DocumentCaptureFragment documentCaptureFragment = new DocumentCaptureFragment();
                    documentCaptureFragment.setArguments(arguments.toBundle());
                    fragment = documentCaptureFragment;
                } else {
                    throw new IllegalStateException("Unknown route model = " + chipRoute);
                }
            } else {
                // Function type ordinal 0 uses ChipReadingFragment2, and ordinals 1 and 2 share
                // ChipCaptureFragment; any other value throws.
                int functionTypeOrdinal = arguments.functionType.ordinal();
                if (functionTypeOrdinal != 0) {
                    if (functionTypeOrdinal == 1 || functionTypeOrdinal == 2) {
                        ChipCaptureFragment chipCaptureFragment = new ChipCaptureFragment();
                        chipCaptureFragment.setArguments(arguments.toBundle());
                        fragment = chipCaptureFragment;
                    } else {
                        throw new IllegalStateException("Unknown type = " + arguments.functionType);
                    }
                } else {
                    ChipReadingFragment2 chipReadingFragment2 = new ChipReadingFragment2();
                    chipReadingFragment2.setArguments(arguments.toBundle());
                    fragment = chipReadingFragment2;
                }
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace removes every fragment added to this container, so only one step is attached
            // at a time.
            transaction.replace(2131363327, fragment);
            // commit runs asynchronously and throws if the activity's state has already been
            // saved.
            transaction.commit();
            return;
        }
        throw new IllegalStateException("No function arguments");
    }

    public final void handleBack(ChipRoute chipRoute) {
        // Going back from the capture step returns to chip reading; anything else cancels
        ChipRoute route;
        if (chipRoute.ordinal() != 1) {
            route = null;
        } else {
            route = ChipRoute.READ_CHIP;
        }
        // A null route ends the flow as CANCEL. Example: back from ordinal 1 shows READ_CHIP,
        // while back from any other route cancels.
        if (route == null) {
            AppInitializer deferredCallback = this.resultHandler;
            deferredCallback.payload = ChipResult.CANCEL;
            deferredCallback.runPendingOnActivity((Activity) this);
            return;
        }
        // Current fragments are told they are finished before the next route's fragment replaces
        // them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultListener5) {
                ((ResultListener5) fragment).onFinished();
            }
        }
        showRoute(route);
    }

    public final void handleNext(ChipRoute chipRoute) {
        // Chip reading is followed by the capture step; after that the flow finishes with OK
        ChipRoute route;
        // Example: next from ordinal 0 goes to CAPTURE, and next from any other route ends the
        // flow with OK.
        if (chipRoute.ordinal() != 0) {
            route = null;
        } else {
            route = ChipRoute.CAPTURE;
        }
        if (route == null) {
            AppInitializer deferredCallback = this.resultHandler;
            deferredCallback.payload = ChipResult.OK;
            deferredCallback.runPendingOnActivity((Activity) this);
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultListener5) {
                ((ResultListener5) fragment).onFinished();
            }
        }
        showRoute(route);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        Fragment fragment;
        super.onCreate(bundle);
        WindowUtils.setupEdgeToEdge(this);
        // Without the arguments extra the activity finishes at once, before any layout or callback
        // is set.
        if (!getIntent().hasExtra("liquid_function_arguments")) {
            finish();
            return;
        }
        setContentView(2131558725);
        // The provider's result is cast to LocalProcessingMarker. The log record is sent on every
        // onCreate that passes the arguments check, including after recreation.
        LocalProcessingMarker sessionProvider = (LocalProcessingMarker) ChipSessionProvider.get();
        SessionConfig sessionConfig = new SessionConfig(ReadSessionFactory.create(3), 2, RequestIds.next());
        ChipDataRecord chipDataRecord = new ChipDataRecord(sessionConfig);
        sessionProvider.execute(new SendLogTask(sessionProvider, chipDataRecord));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // When a fragment already exists, the activity is being recreated and the FragmentManager
        // has restored it, so nothing new is added.
        if (supportFragmentManager.findFragmentById(2131363327) == null) {
            Bundle bundleExtra = getIntent().getBundleExtra("liquid_function_arguments");
            if (bundleExtra != null) {
                ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(bundleExtra);
                int ordinal = arguments.functionType.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        fragment = new ChipCaptureFragment();
                        fragment.setArguments(arguments.toBundle());
                    } else {
                        throw new IllegalArgumentException("Unknown type: " + arguments.functionType);
                    }
                } else {
                    fragment = new ChipReadingFragment2();
                    fragment.setArguments(arguments.toBundle());
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(2131363327, fragment);
                transaction.commit();
                // The session helper is attached only on first creation, because this check is
                // inside the branch with no fragment yet.
                if (arguments.isReadOffline()) {
                    ChipSessionHelper.attach(this);
                }
            } else {
                throw new IllegalStateException("No function arguments");
            }
        }
        // Set on both first creation and recreation, after any fragment transaction has been
        // committed.
        this.resultHandler.pendingCallback = this;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        AppInitializer deferredCallback = this.resultHandler;
        // Runs only when finishing; onPause has the same check, so runPendingOnActivity can be
        // called from both steps.
        if (isFinishing()) {
            deferredCallback.runPendingOnActivity((Activity) this);
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each IntentHandler fragment gets the new intent. getIntent still returns the launch
        // intent, because setIntent is not called.
        if (intent != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IntentHandler) {
                    ((IntentHandler) fragment).accept(intent);
                }
            }
        }
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        AppInitializer deferredCallback = this.resultHandler;
        if (isFinishing()) {
            deferredCallback.runPendingOnActivity((Activity) this);
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
    }
}
