/*
 * Screen fragment whose host, when it implements the right interface, is used as a
 * SingleFragmentActivity for navigation, title, back button and shared data. onCreateView pushes
 * the title and back-button state to the host before inflating getLayoutResId into a focusable
 * root. installTouchListeners walks a view tree so that touching plain views hides the keyboard,
 * and onPause moves focus to the root view. Forward navigation and back-stack pops hide the
 * keyboard before the fragment changes.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics3.AppUtils;
import app.parcel.Bundle2;
import app.ui2.SingleFragmentActivity;

/**
 * Base fragment with navigation and title support.
 * Handles touch-to-dismiss-keyboard on views without click listeners,
 * and provides BackNavigable-based navigation between fragments.
 */

public abstract class NavigableFragment extends BaseFragment {

    protected NavigableFragment() {
    }

    /**
     * Asks the host activity to navigate back.
     */
    public final void navigateBack() {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof BackNavigable) {
            // A BackNavigable host is expected to be a SingleFragmentActivity, or this cast
            // throws; the same holds in the navigation methods below.
            BackNavigable clickhandler = (BackNavigable) activity;
            ((SingleFragmentActivity) clickhandler).handleBack();
        }
        AppUtils.getCallerMethodName();
    }

    public final void navigateTo(NavigableFragment nf) {
        AppUtils.getCallerMethodName();
        navigateToWithTag(nf, null);
        AppUtils.getCallerMethodName();
    }

    public final void navigateToWithTag(NavigableFragment nf, String tag) {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof BackNavigable) {
            // Hides the keyboard while this fragment's view is still current, before the new
            // fragment is shown.
            hideKeyboard2(getView());
            BackNavigable clickhandler = (BackNavigable) activity;
            AppUtils.getCallerMethodName();
            ((SingleFragmentActivity) clickhandler).showFragmentWithTag(nf, tag);
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    public final void installTouchListeners(View view) {
        AppUtils.getCallerMethodName();
        // EditText and views with click listeners keep their touch handling; any other view gets a
        // kind 0 TouchDispatcher, replacing a touch listener it already had. Children are visited
        // either way: in a layout holding an EditText and a TextView, the layout and the TextView
        // get the listener, the EditText does not.
        if (!(view instanceof EditText) && !view.hasOnClickListeners())
            view.setOnTouchListener(new TouchDispatcher(0, this));
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            for (int i = 0; i < viewgroup.getChildCount(); i++)
                installTouchListeners(viewgroup.getChildAt(i));

        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Layout inflated by onCreateView.
     */
    public abstract int getLayoutResId();

    /**
     * Default title resource, which onCreateView sends to a TitleSetter host; override to change
     * it.
     */
    public int getTitleResId() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return 2131820954;
    }

    /**
     * Defaults to true; subclasses override to return false.
     */
    public boolean isProgressAllowed() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppUtils.getCallerMethodName();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("savedInstanceState=\"");
        stringbuilder.append(bundle);
        stringbuilder.append("\"");
        super.onCreate(bundle);
        AppUtils.getCallerMethodName();
    }

    @Override
    public void onDestroyView() {
        AppUtils.getCallerMethodName();
        super.onDestroyView();
        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onPause() {
        AppUtils.getCallerMethodName();
        // BaseFragment.onPause clears the resumed flag first.
        super.onPause();
        View view = getView();
        if (view != null)
            view.requestFocus();
        AppUtils.getCallerMethodName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        AppUtils.getCallerMethodName();
        // The superclass result is discarded; this method returns its own inflated view.
        super.onCreateView(layoutinflater, viewgroup, bundle);
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        // Title and back-button state reach the host before the layout is inflated.
        if (activity instanceof TitleSetter) {
            TitleSetter titlesetter = (TitleSetter) activity;
            titlesetter.setTitle(getTitleResId());
        }
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        FragmentActivity activity2 = getActivity();
        if (activity2 instanceof TitleSetter) {
            TitleSetter titlesetter2 = (TitleSetter) activity2;
            boolean flag = isBackVisible();
            ((SingleFragmentActivity) titlesetter2).setBackButtonEnabled(flag);
        }
        AppUtils.getCallerMethodName();
        // Not attached to the container here; the fragment framework adds the returned view.
        View view = layoutinflater.inflate(getLayoutResId(), viewgroup, false);
        if (view != null) {
            // Focusable in touch mode so onPause can move focus to the root.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
        AppUtils.getCallerMethodName();
        return view;
    }

    /**
     * Decides whether onCreateView enables the host's back button.
     */
    public boolean isBackVisible() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return true;
    }

    public boolean isNextEnabled() {
        AppUtils.getCallerMethodName();
        AppUtils.getCallerMethodName();
        return true;
    }

    /**
     * Hides the keyboard of whichever fragment is current, which need not be this one, before the
     * back-stack operation. No-op unless the host implements BackNavigable.
     */
    public final void popBackStackTo(String tag) {
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof BackNavigable) {
            BackNavigable clickhandler = (BackNavigable) activity;
            SingleFragmentActivity host = (SingleFragmentActivity) clickhandler;
            AppUtils.getCallerMethodName();
            Fragment fragment = host.findContentFragment();
            if (fragment instanceof NavigableFragment) {
                NavigableFragment current = (NavigableFragment) fragment;
                AppUtils.getCallerMethodName();
                current.hideKeyboard2(current.getView());
                AppUtils.getCallerMethodName();
            }
            FragmentManager fragmentManager = host.getSupportFragmentManager();
            // With flags 0, entries above the named one are popped and the named entry stays; a
            // null tag pops only the top entry. The pop runs asynchronously.
            fragmentManager.popBackStack(tag, 0);
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }

    /**
     * Returns null when the host is not a ProgressCapable or the fragment is detached.
     */
    public final Bundle2 getPresenter() {
        Bundle2 bundle2 = null;
        AppUtils.getCallerMethodName();
        FragmentActivity activity = getActivity();
        if (activity instanceof ProgressCapable) {
            ProgressCapable contractfragment =
                    (ProgressCapable) activity;
            AppUtils.getCallerMethodName();
            AppUtils.getCallerMethodName();
            bundle2 = ((SingleFragmentActivity) contractfragment)
                    .dataCarrier;
        }

        AppUtils.getCallerMethodName();
        return bundle2;
    }

    /**
     * Matches the kind that installTouchListeners passes to TouchDispatcher, whose case 0 hides
     * the keyboard.
     */
    public static final int HIDE_KEYBOARD = 0;
}
