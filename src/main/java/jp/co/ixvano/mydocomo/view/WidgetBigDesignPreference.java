package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import b.t.l_2;

import com.ixvano.android.mydocomo.R;

import app.widget.AnalyticsTracker;

/**
 * Preference that chooses between two designs, stored as an integer: 0 for light, and any other
 * value for dark.
 */
public class WidgetBigDesignPreference extends Preference {

	public View lightDesignView;
	public View darkDesignView;
	public int selectedDesign = 0;

	public WidgetBigDesignPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		F = R.layout.widget_big_preference_design;
	}

	@Override
	public void E(l_2 holder) {
		lightDesignView = holder.v(R.id.preference_widget_lightDesignImageView);
		lightDesignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click passes the choice to Q, refreshes both views and sends the same
				// analytics event for either design, but only when a tracker exists.
				selectedDesign = 0;
				Q(selectedDesign);
				updateSelection();
				AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
				if (analytics.tracker != null) {
					analytics.sendEvent("Application", "WidgetLSetMenu", "designsetting");
				}
			}
		});

		darkDesignView = holder.v(R.id.preference_widget_darkDesignImageView);
		darkDesignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDesign = 1;
				Q(selectedDesign);
				updateSelection();
				AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
				if (analytics.tracker != null) {
					analytics.sendEvent("Application", "WidgetLSetMenu", "designsetting");
				}
			}
		});

		// Must run after both views are bound, because updateSelection dereferences both.
		updateSelection();
		super.E(holder);
	}

	public final void updateSelection() {
		lightDesignView.setSelected(false);
		darkDesignView.setSelected(false);

		// Any value other than 0 selects the dark view.
		if (selectedDesign == 0) {
			lightDesignView.setSelected(true);
		} else {
			darkDesignView.setSelected(true);
		}
	}

	@Override
	public Object I(TypedArray a, int index) {
		// Falls back to 0 when the attribute holds no integer.
		return a.getInteger(index, 0);
	}

	@Override
	public void O(boolean restorePersistedValue,
			Object defaultValue) {

		if (restorePersistedValue) {
			selectedDesign = p(0);
		} else {
			// A null default throws NullPointerException when unboxed.
			selectedDesign = (int) defaultValue;
			Q(selectedDesign);
		}
	}
}
