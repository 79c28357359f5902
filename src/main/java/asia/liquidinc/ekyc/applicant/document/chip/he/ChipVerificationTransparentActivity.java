/*
 * Hosts a one-step chip reading screen. It shows ChipReadingFragment built from the
 * "liquid_function_arguments" bundle, ignores route requests and back presses, and finishes
 * without a transition animation. onCreate registers the activity as resultHandler's pending
 * callback. onResult stores a ChipResult as the payload and calls runPendingOnActivity.
 * onResultReceived passes the final result to ResultListener5 fragments, sets the result code and
 * finishes. onPause and onDestroy call runPendingOnActivity only while the activity is finishing.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.ActivityTransitions;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ChipRoute;
import asia.liquidinc.ekyc.repackage.ChipRouteListener;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.AppInitializer;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.IntentHandler;
import asia.liquidinc.ekyc.repackage.ResultListener4;
import asia.liquidinc.ekyc.repackage.ResultListener5;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.ScreenArguments;
import asia.liquidinc.ekyc.repackage.VerifyIdChipRequestFactory;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ChipVerificationTransparentActivity extends AppCompatActivity implements ChipRouteListener, ResultListener4 {
    public static final int defaultRequestCode = 0;
    public final EmptyGuard appScope = ScopeFactory.create();
    /**
     * Holds the result payload and the callback set in onCreate.
     */
    public final AppInitializer resultHandler = new AppInitializer();

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(ContextWrapping.wrap(context));
    }

    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void onResult(ChipResult chipResult) {
        AppInitializer deferredCallback = this.resultHandler;
        // Each call replaces the stored payload before runPendingOnActivity runs.
        deferredCallback.payload = chipResult;
        deferredCallback.runPendingOnActivity((Activity) this);
    }

    // This screen has a single step, so route changes are ignored
    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void navigate(ChipRoute chipRoute) {}

    @Override // asia.liquidinc.ekyc.repackage.ResultListener4
    public final void onResultReceived(Object received) {
        ChipResult chipResult = (ChipResult) received;
        // A null result is treated as a cancel, so a result code is always set.
        if (chipResult == null) {
            chipResult = ChipResult.CANCEL;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ResultListener5) {
                ((ResultListener5) fragment).onResult(chipResult);
            }
        }
        setResult(chipResult.resultCode, new Intent());
        // Finishes without the default transition, as the early exit in onCreate does.
        ActivityTransitions.finishWithoutAnimation(this);
    }

    /**
     * Does nothing: the reading fragment is the only content this activity adds.
     */
    @Override // asia.liquidinc.ekyc.repackage.ChipRouteListener
    public final void showReadChip() {}

    // Back navigation is disabled on this screen
    @Override // android.app.Activity
    public final void onBackPressed() {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils.setupEdgeToEdge(this);
        // Missing arguments end the activity before any layout, fragment or callback is set.
        if (!getIntent().hasExtra("liquid_function_arguments")) {
            ActivityTransitions.finishWithoutAnimation(this);
            return;
        }
        setContentView(2131558725);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Skipped on recreation, when the FragmentManager has already restored the reading
        // fragment.
        if (supportFragmentManager.findFragmentById(2131363327) == null) {
            Bundle bundleExtra = getIntent().getBundleExtra("liquid_function_arguments");
            if (bundleExtra != null) {
                ScreenArguments arguments = VerifyIdChipRequestFactory.fromBundle(bundleExtra);
                Fragment chipReadingFragment = new ChipReadingFragment();
                chipReadingFragment.setArguments(arguments.toBundle());
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(2131363327, chipReadingFragment);
                transaction.commit();
            } else {
                throw new IllegalStateException("No function arguments");
            }
        }
        // Registered on every creation that passes the arguments check.
        this.resultHandler.pendingCallback = this;
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        AppInitializer deferredCallback = this.resultHandler;
        // Runs only when finishing; a configuration change or a move to the background does not
        // call runPendingOnActivity here.
        if (isFinishing()) {
            deferredCallback.runPendingOnActivity((Activity) this);
        }
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only IntentHandler fragments get the new intent, and getIntent keeps returning the
        // launch intent.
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
}
