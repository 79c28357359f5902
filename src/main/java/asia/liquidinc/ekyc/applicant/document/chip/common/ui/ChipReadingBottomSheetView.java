/*
 * A chip-reading bottom sheet whose body is swapped according to the read state. setViewState
 * inflates the layout tied to a ReadStatus into the content container and, for READY, wires the
 * close button to the cancel listener. The sheet starts GONE, except in the layout editor, where
 * READY is shown. hide plays the scrim and sheet exit animations and runs a task when the sheet
 * animation ends. isShown reports the visible flag rather than the view's visibility. Visibility
 * and state are saved into a Bundle and restored by inflating the saved ReadStatus again, and a
 * configuration change re-inflates the current one.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import app.nav.TaskRunnable;

import app.ui.MainClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import asia.liquidinc.ekyc.repackage.AnimationEndListener;
import asia.liquidinc.ekyc.repackage.Action;
import asia.liquidinc.ekyc.repackage.BottomSheetAnimations;
import asia.liquidinc.ekyc.repackage.ReadStatus;

public class ChipReadingBottomSheetView extends FrameLayout {
    /**
     * Run by the close button. It may be null, and then clicks do nothing.
     */
    public Action cancelListener;
    public final View scrimView;
    public final ViewGroup contentContainer;
    public final BottomSheetAnimations animations;
    /**
     * The state currently inflated. null means no body yet; setViewState ignores a value equal to
     * this one.
     */
    public ReadStatus viewState;
    /**
     * hide animates only while this is true, and dismiss sets GONE only while it is false.
     */
    public boolean visible = false;

    public ChipReadingBottomSheetView(Context context) {
        this(context, null);
    }

    public ChipReadingBottomSheetView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ChipReadingBottomSheetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(2131559084, this, true);
        this.scrimView = findViewById(2131363866);
        this.contentContainer = (ViewGroup) findViewById(2131362494);
        this.animations = new BottomSheetAnimations(context, 0);
        // The layout editor gets a filled READY body as a preview; at runtime the sheet stays
        // hidden.
        if (isInEditMode()) {
            setViewState(ReadStatus.READY);
        } else {
            setVisibility(View.GONE);
        }
    }

    public final void hide() {
        // The flag is cleared before the animations start, so a second hide during the animation
        // does nothing.
        if (this.visible) {
            this.visible = false;
            BottomSheetAnimations bottomSheetAnimations = this.animations;
            this.scrimView.startAnimation(bottomSheetAnimations.scrimHideAnimation);
            BottomSheetAnimations bottomSheetAnimations2 = this.animations;
            View view = this.contentContainer;
            TaskRunnable taskRunnable = new TaskRunnable(6, this);
            view.startAnimation(bottomSheetAnimations2.sheetHideAnimation);
            // The task runs only when the sheet animation ends; nothing waits for the scrim
            // animation to finish.
            bottomSheetAnimations2.sheetHideAnimation.setAnimationListener(new AnimationEndListener(taskRunnable));
        }
    }

    public final void onCloseClicked(View view) {
        Action action = this.cancelListener;
        if (action == null) {
            return;
        }
        action.run();
    }

    public void setOnCancelListener(Action action) {
        this.cancelListener = action;
    }

    public final void setViewState(ReadStatus readStatus) {
        // Ignoring null means a restore with no saved state leaves the current body as it is.
        if (readStatus != null && readStatus != this.viewState) {
            this.viewState = readStatus;
            // Old views are removed first, so the container holds one state's layout at a time.
            this.contentContainer.removeAllViews();
            LayoutInflater.from(getContext()).inflate(readStatus.layoutId, this.contentContainer, true);
            // Only the READY layout gets the close handler bound here.
            if (readStatus == ReadStatus.READY) {
                bindCloseButton();
            }
        }
    }

    public final void dismiss() {
        if (!this.visible) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Searches the whole sheet and returns quietly when the inflated layout has no such button.
     */
    public final void bindCloseButton() {
        View findViewById = findViewById(2131363338);
        if (findViewById == null) {
            return;
        }
        findViewById.setOnClickListener(new MainClickListener(7, this));
    }

    @Override // android.view.View
    public final boolean isShown() {
        // Callers see the sheet as hidden whenever the flag is false, even if the view is on
        // screen.
        return this.visible;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Clear the state first so the same state is inflated again
        ReadStatus readStatus = this.viewState;
        this.viewState = null;
        setViewState(readStatus);
    }

    @Override // android.view.View
    public final void onRestoreInstanceState(Parcelable parcelable) {
        int visibility;
        ReadStatus readStatus;
        // Only a Bundle written by onSaveInstanceState carries sheet state. Any other object goes
        // straight to the superclass, and the sheet is set GONE with its body unchanged.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            Parcelable superState = bundle.getParcelable("super");
            visibility = bundle.getInt("visibility");
            readStatus = (ReadStatus) bundle.getSerializable("viewModel");
            parcelable = superState;
        } else {
            visibility = View.GONE;
            readStatus = null;
        }
        // The superclass must get its own nested state, not the Bundle that wraps it.
        super.onRestoreInstanceState(parcelable);
        setVisibility(visibility);
        setViewState(readStatus);
    }

    @Override // android.view.View
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putInt("visibility", getVisibility());
        // Stored as Serializable under the key that onRestoreInstanceState reads. A null state
        // comes back as null and is then ignored.
        bundle.putSerializable("viewModel", this.viewState);
        return bundle;
    }
}
