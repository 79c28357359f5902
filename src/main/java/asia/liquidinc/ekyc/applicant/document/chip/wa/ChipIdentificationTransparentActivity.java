/*
 * Transparent form of the chip identification host that shows a TransparentFragment and reports a
 * ChipResult code back. It follows the same path as ChipIdentificationActivity: it needs the
 * "liquid_function_arguments" extra, builds the fragment from an IdentifyRequest and registers
 * itself as resultDelivery's pending callback. It differs in four ways: startReading does nothing,
 * no log record is sent, finishing goes through ActivityFinisher, and the back button is ignored.
 * finishWith stores the payload and triggers delivery; onResultReceived tells Listener fragments,
 * sets the result code and finishes.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ActivityFinisher;
import asia.liquidinc.ekyc.repackage.ChipReadRequest;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.AppInitializer;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.IdentifyRequest;
import asia.liquidinc.ekyc.repackage.IntentCallback;
import asia.liquidinc.ekyc.repackage.ChipReadCallbacks;
import asia.liquidinc.ekyc.repackage.Listener;
import asia.liquidinc.ekyc.repackage.ResultListener4;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.TransparentFragment;
import asia.liquidinc.ekyc.repackage.WindowUtils;
import asia.liquidinc.ekyc.repackage.ContextWrapping;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ChipIdentificationTransparentActivity extends AppCompatActivity implements ChipReadCallbacks, ResultListener4 {

    public final EmptyGuard sessionHolder;
    public final AppInitializer resultDelivery;
    /**
     * Set to 0 by the static block below.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    public ChipIdentificationTransparentActivity() {
        super();
        sessionHolder = ScopeFactory.create();
        resultDelivery = new AppInitializer();
    }

    @Override
    public final void startReading(ChipReadRequest request) { }

    @Override
    public final void finishWith(ChipResult result) {
        // The payload must be set before runPendingOnActivity so the delivery carries it.
        resultDelivery.payload = result;
        resultDelivery.runPendingOnActivity(this);
    }

    @Override
    public final void onResultReceived(Object received) {
        ChipResult result = (ChipResult) received;
        Intent intent = new Intent();
        // Null becomes CANCEL, so resultCode is always read from a non-null value.
        if (result == null) result = ChipResult.CANCEL;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Listener) {
                ((Listener) fragment).onEvent(result);
            }
        }
        this.setResult(result.resultCode, intent);
        // Finishes through ActivityFinisher instead of calling finish() directly, as the early
        // exit in onCreate does too.
        ActivityFinisher.finish(this);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapping.wrap(newBase));
    }

    @Override
    public final void onBackPressed(){

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils.setupEdgeToEdge(this);

        if (!getIntent().hasExtra("liquid_function_arguments")) {
            // Without the extra it finishes before any layout, fragment or callback is set up.
            ActivityFinisher.finish(this);
            return;
        }

        setContentView(R.layout.liq_activity_single_fragment);

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // Only an empty container gets a new fragment; a restored one is kept after recreation.
        if (supportFragmentManager.findFragmentById(R.id.activity_root_layout) == null) {
            Bundle bundleExtra = getIntent().getBundleExtra("liquid_function_arguments");

            // getBundleExtra gives null when the stored value is null or not a Bundle.
            if (bundleExtra == null) throw new IllegalStateException("No function arguments");

            IdentifyRequest identifyRequest = IdentifyIdRequestMapper.fromBundle(bundleExtra);
            Fragment fragment = new TransparentFragment();
            Bundle arguments = identifyRequest.toBundle();
            fragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.activity_root_layout, fragment);
            transaction.commit();
        }

        // Registered on every onCreate that gets past the arguments check.
        resultDelivery.pendingCallback = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            // Both this and onPause call runPendingOnActivity while finishing, so it can be
            // invoked twice for one finish.
            resultDelivery.runPendingOnActivity(this);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A non-null intent is passed to each attached IntentCallback fragment.
        if (intent != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof IntentCallback) {
                    ((IntentCallback) fragment).accept(intent);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isFinishing()) {
            resultDelivery.runPendingOnActivity(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
