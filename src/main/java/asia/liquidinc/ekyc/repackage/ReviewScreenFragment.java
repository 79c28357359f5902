/*
 * Abstract review screen that shows a captured photo beside checkboxes that all must be ticked
 * before Next is enabled. Next and a confirmed retake post NEXT or RETAKE to the parent
 * FragmentManager under a fixed request key. registerResultListener and onResultReceived deliver
 * that result to the parent and show the progress overlay until dismissReview hides it and removes
 * the fragment. The photo is kept in a holder from BitmapHolderStore: showFragment stores it
 * there, onCreate reads it back when the field is null, and dismissReview clears it. Subclasses
 * supply the layout and every view id.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import app.bridge.CheckedListener;
import app.bridge.ClickRouter;
import app.bridge.TouchRouter;
import app.dispatch2.Dispatcher;
import app.task.AccountSwitchCallback;

import asia.liquidinc.ekyc.applicant.common.ui.ProgressOverlayView;
import asia.liquidinc.ekyc.applicant.common.ui.widget.LiquidOverlapActionFieldLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ReviewScreenFragment extends Fragment {
    /**
     * Set by the caller before showFragment; a recreated instance starts with null and takes the
     * photo from stateHolder in onCreate.
     */
    public Bitmap photo;

    /**
     * Obtained in the constructor from BitmapHolderStore.shared(); its image field carries the
     * photo between showFragment, onCreate and dismissReview.
     */
    public final BitmapHolder stateHolder;

    /**
     * Always returns true, which, as a touch handler's result, reports the event as consumed.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * The dialog runs in the child FragmentManager; its answer goes to the listener registered in
     * onViewCreated.
     */
    public final void showInfoDialog(View view) {
        new RetakeConfirmDialog().show(getChildFragmentManager());
    }

    /**
     * Subclass hook, called last in onViewCreated after the shared views are wired.
     */
    public void onViewReady(View view) {
    }

    /**
     * The parent receives this only through a listener registered for the same request key, such
     * as the one registerResultListener adds.
     */
    public final void onNextClicked(View view) {
        ReviewResult result = ReviewResult.NEXT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("common.ui.ReviewScreenFragment.result_key", result);
        getParentFragmentManager().setFragmentResult("common.ui.ReviewScreenFragment.request_key", bundle);
    }

    /**
     * Enables the button only when every box is checked, and an empty list counts as all checked.
     * For example, with three boxes and two checked, the loop stops at the unchecked box and the
     * button is disabled.
     */
    public static void updateConfirmEnabled(List checkBoxes, View confirmButton, CompoundButton button, boolean isChecked) {
        Iterator i = checkBoxes.iterator();

        boolean allChecked;
        while (true) {
            if (!i.hasNext()) {
                allChecked = true;
                break;
            }

            CheckBox input = (CheckBox) i.next();

            if (!input.isChecked()) {
                allChecked = false;
                break;
            }
        }

        confirmButton.setEnabled(allChecked);
    }

    public final void onRetake(RetakeDialogAction action) {
        // Only the action with ordinal 0 posts RETAKE; any other answer from the dialog changes
        // nothing.
        if (action.ordinal() == 0) {
            ReviewResult result = ReviewResult.RETAKE;
            Bundle bundle = new Bundle();
            bundle.putSerializable("common.ui.ReviewScreenFragment.result_key", result);
            getParentFragmentManager().setFragmentResult("common.ui.ReviewScreenFragment.request_key", bundle);
        }
    }

    public final void dismissReview() {
        FragmentManager fm = getParentFragmentManager();
        View view = getView();
        if (view != null) {
            ProgressOverlayView overlay = view.findViewById(getProgressOverlayId());
            overlay.setVisibility(View.GONE);
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(8194);
        ft.remove(this);
        ft.commit();

        // The shared image is cleared so the holder no longer keeps the bitmap once the review is
        // gone.
        stateHolder.image = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consume every touch that reaches the root view
        view.setOnTouchListener(new TouchRouter(0));

        {
            ImageView preview = view.findViewById(getImageViewId());
            preview.setImageBitmap(photo);
        }

        View nextBtn = view.findViewById(getNextButtonId());
        SessionFacade.attachView(nextBtn);
        // Next starts disabled and is enabled only through the checkbox listener below.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new ClickRouter(this, 0));

        {
            View backBtn = view.findViewById(getBackButtonId());
            backBtn.setOnClickListener(new ClickRouter(this, 1));
        }

        {
            ArrayList checkBoxes = new ArrayList();
            // Boxes are looked up in the order getCheckBoxIds returns, and each id must exist in
            // the layout.
            for (int id : getCheckBoxIds()) {
                checkBoxes.add((CheckBox) view.findViewById(id));
            }

            // One CheckedListener, given the Next button and the full list, is set on every box.
            CheckedListener listener = new CheckedListener(nextBtn, checkBoxes);
            Iterator i = checkBoxes.iterator();
            while (i.hasNext()) {
                CheckBox o = (CheckBox) i.next();
                o.setOnCheckedChangeListener(listener);
                SessionFacade.attachView(o);
            }
        }

        {
            LiquidOverlapActionFieldLayout hitbox = view.findViewById(getLiquidLayoutId());
            View followView = view.findViewById(getFollowSizeViewId());
            hitbox.setFollowSizeView(followView);
        }

        // The dialog listener is tied to the view lifecycle, so it is dropped when the view is
        // destroyed and added again with the next view.
        RetakeConfirmDialog.setResultListener(getChildFragmentManager(), getViewLifecycleOwner(), new AccountSwitchCallback(24, this));

        onViewReady(view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BackPressBlocker is tied to this fragment's lifecycle, so the dispatcher removes it
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressBlocker());

        // After recreation the field is null, so the photo comes back from the shared holder; a
        // field that is already set wins.
        if (photo == null)
            photo = stateHolder.image;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Results under any other request key are ignored. The handler runs before the progress
     * overlay on the tagged fragment is shown.
     */
    public static void onResultReceived(ReviewResultListener handler, FragmentManager fm, String requestKey, Bundle bundle) {
        if ("common.ui.ReviewScreenFragment.request_key".equals(requestKey)) {
            handler.onResult((ReviewResult) bundle.getSerializable("common.ui.ReviewScreenFragment.result_key"));
            Fragment f = fm.findFragmentByTag("common.ui.ReviewScreenFragment");
            ReviewScreenFragment fragment = null;
            if (f instanceof ReviewScreenFragment) {
                fragment = (ReviewScreenFragment) f;
            }

            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    ProgressOverlayView overlay = view.findViewById(fragment.getProgressOverlayId());
                    overlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void registerResultListener(FragmentManager manager,
                                       LifecycleOwner lifecycleOwner,
                                       ReviewResultListener listener) {
        // Tied to lifecycleOwner, so FragmentManager removes this listener when that owner is
        // destroyed.
        manager.setFragmentResultListener("common.ui.ReviewScreenFragment.request_key", lifecycleOwner, new Dispatcher(listener, 11, manager));
    }

    public ReviewScreenFragment() {
        this.stateHolder = BitmapHolderStore.shared();
    }

    public final void showFragment(int containerId, FragmentManager fragmentManager) {
        // A container id of 0 can't host the fragment, so it is rejected before any transaction
        // starts.
        if (containerId == 0) {
            throw new IllegalArgumentException("This is Bug");
        }

        Fragment f = fragmentManager.findFragmentByTag("common.ui.ReviewScreenFragment");
        // The fixed tag allows only one review at a time; a second call does nothing and leaves
        // stateHolder unchanged.
        if (f != null) {
            // already shown
            return;
        }

        // The photo is stored before commit so an instance recreated later can recover it in
        // onCreate.
        stateHolder.image = photo;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(4097);
        ft.add(containerId, this, "common.ui.ReviewScreenFragment");
        ft.commit();
    }

    public abstract int getLiquidLayoutId();

    public abstract int getImageViewId();

    public abstract int getProgressOverlayId();

    public abstract int getLayoutId();

    public abstract int getFollowSizeViewId();

    public abstract int getNextButtonId();

    public abstract int getBackButtonId();

    public abstract int[] getCheckBoxIds();
}
