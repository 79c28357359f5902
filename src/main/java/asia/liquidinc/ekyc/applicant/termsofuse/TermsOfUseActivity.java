/*
 * Hosts the terms-of-use screen. It wraps the base context, sets up edge-to-edge layout and starts
 * a chip session. On first creation it adds a TermsOfUseFragment that carries the intent's
 * settings extra under the same key. When the activity is finishing, onPause posts a cleanup
 * callback to a shared executor created on first use. releaseStaticState stops processing threads
 * and clears three static holders.
 */
package asia.liquidinc.ekyc.applicant.termsofuse;

import app.task.AccountSwitchCallback;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import asia.liquidinc.ekyc.R;

import asia.liquidinc.ekyc.repackage.ChipSessionProvider;
import asia.liquidinc.ekyc.repackage.ContentCache;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.EmptyGuard;
import asia.liquidinc.ekyc.repackage.DispatcherHolder;
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor;
import asia.liquidinc.ekyc.repackage.ProcessingThreads;
import asia.liquidinc.ekyc.repackage.ScopeFactory;
import asia.liquidinc.ekyc.repackage.StateHolder3;
import asia.liquidinc.ekyc.repackage.TermsCache;
import asia.liquidinc.ekyc.repackage.TermsOfUseCallback;
import asia.liquidinc.ekyc.repackage.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public class TermsOfUseActivity extends AppCompatActivity implements TermsOfUseCallback {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created once per activity instance, when the field is initialized.
     */
    public final EmptyGuard dataHandlerProvider = ScopeFactory.create();

    /**
     * Nulls the static terms, content and settings holders so a later session does not see this
     * one's data.
     */
    public final void releaseStaticState() {
        ProcessingThreads.stopThreads(4);
        TermsCache.instance = null;
        ContentCache.content = null;
        StateHolder3.settings = null;
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Wrapping happens before super, so every later resource and configuration lookup in the
        // activity goes through the wrapped context.
        super.attachBaseContext(ContextWrapping.wrap(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataHandlerProvider.getClass();
        WindowUtils.setupEdgeToEdge(this);
        setContentView(R.layout.ekyc_activity_terms_of_use);

        // One key both reads the intent extra and stores it in the fragment arguments, so the
        // fragment reads the settings under the same name.
        String settings = "terms_of_use_settings";

        ChipSessionProvider.start();
        Serializable serializableExtra = getIntent().getSerializableExtra(settings);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation the FragmentManager restores the existing fragment, so adding only when
        // the container is empty avoids stacking a duplicate.
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Fragment fragment = new TermsOfUseFragment();
            Bundle arguments = new Bundle();

            arguments.putSerializable(settings, serializableExtra);

            fragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        dataHandlerProvider.getClass();

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        dataHandlerProvider.getClass();

        // isFinishing separates leaving the screen from a temporary pause, and only leaving
        // triggers cleanup.
        if (isFinishing()) {
            // The executor is created lazily and stored statically, so later activities reuse the
            // same instance.
            if (DispatcherHolder.logger == null) {
                DispatcherHolder.logger = new HandlerThreadExecutor("cleanUp");
            }

            DispatcherHolder.logger.onEvent(new AccountSwitchCallback(16, this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        dataHandlerProvider.getClass();
    }
}
