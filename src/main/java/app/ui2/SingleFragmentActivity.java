/*
 * Hosts one NavigableFragment at a time in the content container, putting each on the back stack
 * and popping it on back until one entry is left, then calling onRootBack. Its state is
 * dataCarrier, a Bundle2 of fresh parcel objects, and fragmentBackEnabled. The base onCreate
 * builds or restores both through the resetState and restoreState overrides, before this onCreate
 * sets the layout and applies the back button state. Finishing asks the content fragment first:
 * tryFinish needs isProgressAllowed, finishIfPossible needs isNextEnabled, and both end in
 * handleBack rather than finish.
 */
package app.ui2;

import app.R;

import analytics3.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.parcel.Account;
import app.parcel.Badge;
import app.parcel.Bundle2;
import app.parcel.Contact;
import app.parcel.Detail;
import app.parcel.Flag;
import app.parcel.Note;

import app.ui.MainClickListener;

import app.ui.fragment.BackNavigable;
import app.ui.fragment.NavigableFragment;
import app.ui.fragment.ProgressCapable;
import app.ui.fragment.TitleSetter;

import java.util.ArrayList;

public abstract class SingleFragmentActivity extends BaseActivity implements TitleSetter, ProgressCapable, BackNavigable {
    protected static final String KEY_DATA_CARRIER = "KEY_DATA_CARRIER";
    protected static final String KEY_IS_ENABLED_FRAGMENT_BACK = "KEY_IS_ENABLED_FRAGMENT_BACK";
    /**
     * Parcelable holder of per-flow data. resetState fills it with new objects, it is saved and
     * restored whole, and it is null after a restore whose bundle lacked a Bundle2.
     */
    public Bundle2 dataCarrier;
    /**
     * Whether the back button is shown and enabled; true on a fresh start and read from the bundle
     * after recreation.
     */
    public boolean fragmentBackEnabled;

    /**
     * Called when back is pressed with one entry or none left on the back stack.
     */
    public abstract void onRootBack();

    /**
     * Subclass hook run in onCreate before the shared layout is set.
     */
    public abstract void setupContentView();

    /**
     * Shows or hides the progress indicator and its text together; if either view is missing from
     * the layout, neither changes.
     */
    public final void setProgressVisible(boolean visible) {
        AppUtils.getCallerMethodName();
        View findViewById = findViewById(R.id.activity_progress_indicator);
        View findViewById2 = findViewById(R.id.activity_progress_text);
        if (findViewById != null && findViewById2 != null) {
            findViewById.setVisibility(visible ? 0 : 8);
            findViewById2.setVisibility(visible ? 0 : 8);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * The flag is stored even when the layout has no back button, so it is still saved; when off,
     * the button is hidden as well as disabled.
     */
    public final void setBackButtonEnabled(boolean enabled) {
        AppUtils.getCallerMethodName();
        this.fragmentBackEnabled = enabled;
        ImageButton imageButton = (ImageButton) findViewById(2131362372);
        if (imageButton != null) {
            imageButton.setVisibility(this.fragmentBackEnabled ? 0 : 4);
            imageButton.setEnabled(this.fragmentBackEnabled);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Goes back instead of finishing. With no content fragment, or one that is not a
     * NavigableFragment, it calls handleBack at once; a NavigableFragment must report
     * isNextEnabled first. The activity only closes when handleBack reaches onRootBack.
     */
    @Override // app.ui2.BaseActivity
    public final void finishIfPossible() {
        AppUtils.getCallerMethodName();
        Fragment findContentFragment = findContentFragment();
        boolean canGoBack = true;
        NavigableFragment navigableFragment = null;
        if (findContentFragment != null && (findContentFragment instanceof NavigableFragment)) {
            NavigableFragment navigableFragment2 = (NavigableFragment) findContentFragment;
            canGoBack = navigableFragment2.isNextEnabled();
            navigableFragment = navigableFragment2;
        }
        if (canGoBack) {
            if (findContentFragment == null) {
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
            } else if (navigableFragment != null) {
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
            }
            handleBack();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Always true; the finishIfPossible override here does not consult it.
     */
    @Override // app.ui2.BaseActivity
    public final boolean canFinish() {
        return true;
    }

    /**
     * After the base reset, adds a Bundle2 with a new object in each slot and turns the back
     * button on.
     */
    @Override // app.ui2.BaseActivity
    public void resetState(Intent intent) {
        AppUtils.getCallerMethodName();
        super.resetState(intent);
        Bundle2 bundle2 = new Bundle2();
        bundle2.profile = new Account();
        bundle2.badge = new Badge();
        bundle2.contact = new Contact();
        bundle2.detail = new Detail();
        bundle2.flag = new Flag();
        bundle2.note = new Note();
        AppUtils.getCallerMethodName();
        this.dataCarrier = bundle2;
        this.fragmentBackEnabled = true;
        AppUtils.getCallerMethodName();
    }

    /**
     * With no content fragment, defers to BaseActivity.tryFinish, which reaches this class's
     * finishIfPossible. A fragment that is not a NavigableFragment, or one refusing
     * isProgressAllowed, stops the attempt. Because of the && order, tryBeginTransit is not called
     * then, so nowTransit stays clear.
     */
    @Override // app.ui2.BaseActivity
    public final void tryFinish() {
        AppUtils.getCallerMethodName();
        Fragment findContentFragment = findContentFragment();
        if (findContentFragment == null) {
            super.tryFinish();
        } else if ((findContentFragment instanceof NavigableFragment) && ((NavigableFragment) findContentFragment).isProgressAllowed() && tryBeginTransit()) {
            finishIfPossible();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * A missing or wrongly typed parcel leaves dataCarrier null, and a missing flag reads as
     * false, so the back button is then off.
     */
    @Override // app.ui2.BaseActivity
    public void restoreState(Intent intent, Bundle bundle) {
        AppUtils.getCallerMethodName();
        super.restoreState(intent, bundle);
        Parcelable parcelable = bundle.getParcelable(KEY_DATA_CARRIER);
        this.dataCarrier = (Bundle2) (parcelable == null || !Bundle2.class.isInstance(parcelable) ? null : parcelable);
        this.fragmentBackEnabled = bundle.getBoolean(KEY_IS_ENABLED_FRAGMENT_BACK);
        AppUtils.getCallerMethodName();
    }

    /**
     * The base onCreate has already run resetState or restoreState, so fragmentBackEnabled holds
     * its value when setBackButtonEnabled applies it. The click listener is attached only when the
     * layout has the back button.
     */
    @Override // app.ui2.BaseActivity
    public void onCreate(Bundle bundle) {
        AppUtils.getCallerMethodName();
        super.onCreate(bundle);
        setupContentView();
        setContentView(2131558501);
        ImageButton imageButton = (ImageButton) findViewById(R.id.action_back);
        if (imageButton != null) {
            imageButton.setOnClickListener(new MainClickListener(19, this));
        }
        setBackButtonEnabled(this.fragmentBackEnabled);
        AppUtils.getCallerMethodName();
    }

    /**
     * Exceptions from writing the two values are swallowed and the values are left out;
     * restoreState then falls back to null and false.
     */
    @Override // app.ui2.BaseActivity
    public void onSaveInstanceState(Bundle bundle) {
        AppUtils.getCallerMethodName();
        super.onSaveInstanceState(bundle);
        try {
            bundle.putParcelable(KEY_DATA_CARRIER, this.dataCarrier);
            bundle.putBoolean(KEY_IS_ENABLED_FRAGMENT_BACK, this.fragmentBackEnabled);
        } catch (Exception unused) {
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * A resource equal to 2131820954 leaves the current title unchanged, as does a layout without
     * the title view.
     */
    @Override
    public final void setTitle(int resource) {
        AppUtils.getCallerMethodName();
        TextView textView = (TextView) findViewById(2131362417);
        if (textView != null && resource != 2131820954) {
            textView.setText(resource);
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Hides the keyboard through the content fragment, then pops one entry when more than one
     * exists, or else hands over to onRootBack. Example: after showing A and then B the count is
     * 2, so back pops to A; at A the count is 1 and onRootBack runs. popBackStack is asynchronous,
     * so the content fragment changes after this returns.
     */
    public final void handleBack() {
        AppUtils.getCallerMethodName();
        Fragment findContentFragment = findContentFragment();
        NavigableFragment navigableFragment = findContentFragment instanceof NavigableFragment ? (NavigableFragment) findContentFragment : null;
        if (navigableFragment != null) {
            AppUtils.getCallerMethodName();
            navigableFragment.hideKeyboard2(navigableFragment.getView());
            AppUtils.getCallerMethodName();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            supportFragmentManager.popBackStack();
        } else {
            onRootBack();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Same as showFragmentWithTag with a null back stack name.
     */
    public final void showFragment(NavigableFragment navigableFragment) {
        AppUtils.getCallerMethodName();
        showFragmentWithTag(navigableFragment, null);
        AppUtils.getCallerMethodName();
    }

    /**
     * Replaces whatever the content container holds, which is the container findContentFragment
     * reads, and plays no transition animation.
     */
    public final void showFragmentWithTag(NavigableFragment navigableFragment, String tag) {
        AppUtils.getCallerMethodName();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(2131362387, navigableFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Every fragment is pushed on the back stack under the given name, so handleBack can
        // return to the previous one. commit is a plain commit and throws once state has been
        // saved.
        transaction.addToBackStack(tag);
        transaction.commit();
        AppUtils.getCallerMethodName();
    }
}
