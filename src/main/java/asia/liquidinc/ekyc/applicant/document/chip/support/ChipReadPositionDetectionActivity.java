/*
 * Shows one chip read-position screen and turns each new intent into a position-detected step for
 * any fragment still waiting. onCreate wraps nothing itself but gets a wrapped base context from
 * attachBaseContext, lays the window out edge to edge and places a ChipReadPositionFragment in the
 * root container. onNewIntent walks the attached fragments, and for each whose session has no
 * position yet it cancels the presenter callback, posts POSITION_DETECTED and refreshes the
 * position. When the activity is finishing, onPause clears the shared ActivityHolder reference.
 */
package asia.liquidinc.ekyc.applicant.document.chip.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ActivityHolder;
import asia.liquidinc.ekyc.repackage.ChipHost;
import asia.liquidinc.ekyc.repackage.ChipPositionPresenter;
import asia.liquidinc.ekyc.repackage.ChipReadPositionFragment;
import asia.liquidinc.ekyc.repackage.ChipReader;
import asia.liquidinc.ekyc.repackage.ContextWrapping;
import asia.liquidinc.ekyc.repackage.PositionEvent;
import asia.liquidinc.ekyc.repackage.ReadPositionFragment;
import asia.liquidinc.ekyc.repackage.WindowUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class ChipReadPositionDetectionActivity extends AppCompatActivity implements ChipHost {

    /**
     * Set to 0 by the static block below and not changed in this class.
     */
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapping.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        WindowUtils.setupEdgeToEdge(this);
        setContentView(R.layout.liq_activity_single_fragment);
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        // After recreation the FragmentManager restores the earlier fragment into the container,
        // so a fragment is added only when the container is empty; otherwise the screen would hold
        // two.
        if (supportFragmentManager.findFragmentById(R.id.activity_root_layout) == null) {
            ChipReadPositionFragment fragment = new ChipReadPositionFragment();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.activity_root_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ReadPositionFragment) {
                    ReadPositionFragment readPositionFragment = (ReadPositionFragment) fragment;
                    ChipPositionPresenter presenter = ((ChipReadPositionFragment) readPositionFragment).presenter;
                    // A fragment whose session already holds a position is skipped, so a second
                    // intent after detection neither cancels again nor posts a duplicate event.
                    if (presenter.dependencies.interactor.sessionHolder.state.position != null) continue;
                    // The steps run in this order: stop the pending callback, announce the
                    // detection, then let the presenter read the new position.
                    presenter.callback.cancel();
                    presenter.dependencies.events.post(PositionEvent.POSITION_DETECTED);
                    presenter.updatePosition();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pause that is not a finish, such as moving to the background, keeps the holder set; it
        // is cleared only when the activity is going away.
        if (isFinishing()) {
            ActivityHolder.activity = null;
        }
    }
}
