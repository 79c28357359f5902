/*
 * Shows a full-screen dialog holding a grid of items, bound through ItemListAdapter to the
 * selection object. onCreateDialog inflates the content view and sets up the window and toolbar.
 * setupGrid rebuilds the grid's layout manager and adapter; it runs again on configuration changes
 * and when refreshTabs copies new tabs from a WebViewActivity. A screen view is logged the first
 * time the fragment resumes.
 */
package account.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.WebViewActivity;
import app.ui.ActionClickListener2;
import app.ui.ItemListAdapter;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;

public class ItemPickerDialogFragment extends DialogFragment {
    /**
     * Passed to the adapter; when it is a WebViewActivity, its layoutBitmap map supplies the tabs.
     */
    public BooleanValue selection;
    /**
     * Set on the first onResume, so the screen view is logged once per instance.
     */
    public boolean shown = false;
    public View contentView = null;
    public HashMap tags = new HashMap();
    public Integer badgeCount = 0;

    /**
     * Needs contentView to be inflated. Each call replaces the layout manager and adapter, with
     * four columns on a tablet layout and two otherwise.
     */
    public final void setupGrid() {
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.item_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), AppUtils.isTabletLayout(getActivity()) ? 4 : 2));
        recyclerView.setAdapter(new ItemListAdapter(this, getContext(), recyclerView, this.selection, this));
    }

    /** Takes the tabs again from the WebViewActivity's map (titles and icons change while shown). */
    public final void refreshTabs() {
        if (this.selection instanceof WebViewActivity) {
            // Copies the map, so later changes in the activity do not show until the next refresh.
            this.tags = new HashMap(((WebViewActivity) this.selection).layoutBitmap);
        }
        // Before onCreateDialog there is no grid to rebuild.
        if (this.contentView != null) {
            setupGrid();
        }
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setupGrid();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        this.contentView = View.inflate(getContext(), R.layout.item_picker_dialog, null);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
        dialog.getWindow().requestFeature(1);
        dialog.setContentView(this.contentView);
        Window window = dialog.getWindow();
        if (!AppUtils.isTabletLayout(getActivity())) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 81 anchors the dialog at the bottom, centred horizontally, on phone layouts.
            attributes.gravity = 81;
            window.setAttributes(attributes);
        }
        window.setDimAmount(0.75f);
        Toolbar toolbar = (Toolbar) this.contentView.findViewById(R.id.custom_toolbar);
        toolbar.setBackgroundColor(getContext().getColor(R.color.primary));
        toolbar.findViewById(R.id.custom_title).setVisibility(View.VISIBLE);
        ImageButton imageButton = (ImageButton) toolbar.findViewById(R.id.btn_close);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new ActionClickListener2(19, this));
        setupGrid();
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        if (!this.shown) {
            this.shown = true;
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), null);
        }
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to match the parent in both directions once the dialog is
            // started.
            dialog.getWindow().setLayout(-1, -1);
        }
    }
}
