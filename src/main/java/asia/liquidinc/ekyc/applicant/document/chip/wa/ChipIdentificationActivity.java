/*
 * Runs an identity check that reads a chip, hosting one fragment and returning a ChipResult code
 * to the caller. onCreate needs the "liquid_function_arguments" extra; it sends a log record,
 * builds the fragment from an IdentifyRequest through createFragment and registers itself as the
 * pending callback of resultDelivery. finishWith and cancelReading store a payload in
 * resultDelivery and call runPendingOnActivity; onResultReceived tells every Listener fragment,
 * sets the result code and finishes. onPause and onDestroy call runPendingOnActivity again while
 * finishing, and onNewIntent forwards intents to IntentCallback fragments. Subclasses change the
 * screen by overriding createFragment.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.task.ActionTask;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ChipReadRequest;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.ChipRoute;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ChipDataRecord;
import asia.liquidinc.ekyc.repackage.LocalProcessingMarker;
import asia.liquidinc.ekyc.repackage.RequestIds;
import asia.liquidinc.ekyc.repackage.ChipSessionProvider;
import asia.liquidinc.ekyc.repackage.ChipReadCallbacks;
import asia.liquidinc.ekyc.repackage.AppInitializer;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.IdentifyRequest;
import asia.liquidinc.ekyc.repackage.IntentCallback;
import asia.liquidinc.ekyc.repackage.Listener;
import asia.liquidinc.ekyc.repackage.SendLogTask;
import asia.liquidinc.ekyc.repackage.ReadSessionFactory;
import asia.liquidinc.ekyc.repackage.ResultListener4;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.SessionConfig;
import asia.liquidinc.ekyc.repackage.WindowUtils;
import asia.liquidinc.ekyc.repackage.ContextWrapping;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ChipIdentificationActivity extends AppCompatActivity implements ChipReadCallbacks, ResultListener4 {

    public final EmptyGuard sessionHolder;
    public final AppInitializer resultDelivery;
    /**
     * Set to 0 by the static block below.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    public ChipIdentificationActivity() {
        sessionHolder = ScopeFactory.create();
        resultDelivery = new AppInitializer();
    }

    @Override
    public final void startReading(ChipReadRequest request) {
        ChipRoute chipRequest = ChipRoute.READ_CHIP;
        // The reading request is handed to an ActionTask on the UI thread with the READ_CHIP route
        // instead of being run here.
        this.runOnUiThread(new ActionTask(this, chipRequest, request, 2));
    }

    @Override
    public final void finishWith(ChipResult result) {
        // The payload has to be stored before runPendingOnActivity, so the delivery carries this
        // result.
        resultDelivery.payload = result;
        resultDelivery.runPendingOnActivity(this);
    }

    /**
     * Both arguments are ignored; any cancellation is delivered as CANCEL.
     */
    public final void cancelReading(ChipRoute request, ChipReadRequest readRequest) {
        resultDelivery.payload = ChipResult.CANCEL;
        resultDelivery.runPendingOnActivity(this);
    }

    @Override
    public final void onResultReceived(Object received) {
        ChipResult result = (ChipResult) received;
        Intent intent = new Intent();
        // A null result counts as a cancellation, so result.resultCode below never dereferences
        // null.
        if (result == null) result = ChipResult.CANCEL;
        // Fragments are told the outcome before the result code is set and the activity finishes.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Listener) {
                ((Listener) fragment).onEvent(result);
            }
        }
        // The returned Intent has no extras; the caller gets only the result code.
        this.setResult(result.resultCode, intent);
        this.finish();
    }

    /**
     * Hook that chooses the screen; this default puts the request's bundle on a
     * ChipReadingFragment3, and onCreate calls it only when the container is empty.
     */
    public Fragment createFragment(IdentifyRequest identifyRequest) {
        ChipReadingFragment3 fragment = new ChipReadingFragment3();
        Bundle bundle = identifyRequest.toBundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapping.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowUtils.setupEdgeToEdge(this);

        // Without the extra the activity finishes at once, and the return skips the log record,
        // the fragment and the callback registration.
        if (!getIntent().hasExtra("liquid_function_arguments")) {
            this.finish();
            return;
        }

        setContentView(R.layout.liq_activity_single_fragment);

        // Runs on every onCreate, recreation included, so each creation sends one record with a
        // fresh RequestIds.next() value.
        LocalProcessingMarker session = (LocalProcessingMarker) ChipSessionProvider.get();
        SessionConfig sessionConfig = new SessionConfig(ReadSessionFactory.create(3), 2, RequestIds.next());
        ChipDataRecord record = new ChipDataRecord(sessionConfig);
        session.execute(new SendLogTask(session, record));

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // A restored fragment is reused after recreation; a new one is built only for an empty
        // container.
        if (supportFragmentManager.findFragmentById(R.id.activity_root_layout) == null) {
            Bundle args = getIntent().getBundleExtra("liquid_function_arguments");

            // getBundleExtra gives null when the value under the key is null or not a Bundle, even
            // though hasExtra passed above.
            if (args == null) throw new IllegalStateException("No function arguments");

            IdentifyRequest identifyRequest = IdentifyIdRequestMapper.fromBundle(args);
            Fragment fragment = createFragment(identifyRequest);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.activity_root_layout, fragment);
            transaction.commit();
        }

        // Registered last, after the fragment is set up and only when the arguments extra exists.
        resultDelivery.pendingCallback = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            // Called here and in onPause while finishing, so runPendingOnActivity can run more
            // than once for one finish.
            resultDelivery.runPendingOnActivity(this);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Every non-null new intent goes to each attached IntentCallback fragment; other fragments
        // do not see it.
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
