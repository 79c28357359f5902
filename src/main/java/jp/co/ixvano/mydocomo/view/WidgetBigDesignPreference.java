/*
 * A preference row with a light and a dark image that stores the chosen design as an int, 0 for
 * light and 1 for dark. onBindViewHolder wires each image to set selectedDesign, persist it,
 * refresh which image is selected and log an analytics event. onSetInitialValue loads the starting
 * value from storage or from the XML default.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import com.ixvano.android.mydocomo.R;

import app.widget.AnalyticsTracker;

public class WidgetBigDesignPreference extends Preference {

	public View lightDesignView;
	public View darkDesignView;
	/**
	 * 0 selects the light image; updateSelection treats every other value as dark.
	 */
	public int selectedDesign = 0;

	public WidgetBigDesignPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayoutResource(R.layout.widget_big_preference_design);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		lightDesignView = holder.findViewById(R.id.preference_widget_lightDesignImageView);
		lightDesignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click persists the choice, refreshes both views and sends the same
				// analytics event for either design, but only when a tracker exists.
				selectedDesign = 0;
				persistInt(selectedDesign);
				updateSelection();
				AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
				if (analytics.firebaseAnalytics != null) {
					analytics.logEvent("Application", "WidgetLSetMenu", "designsetting");
				}
			}
		});

		darkDesignView = holder.findViewById(R.id.preference_widget_darkDesignImageView);
		darkDesignView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedDesign = 1;
				persistInt(selectedDesign);
				updateSelection();
				AnalyticsTracker analytics = AnalyticsTracker.INSTANCE;
				if (analytics.firebaseAnalytics != null) {
					analytics.logEvent("Application", "WidgetLSetMenu", "designsetting");
				}
			}
		});

		// Runs on every bind, so newly bound views show the current value.
		updateSelection();
		super.onBindViewHolder(holder);
	}

	/**
	 * Clears both views first, so exactly one ends up selected.
	 */
	public final void updateSelection() {
		lightDesignView.setSelected(false);
		darkDesignView.setSelected(false);

		if (selectedDesign == 0) {
			lightDesignView.setSelected(true);
		} else {
			darkDesignView.setSelected(true);
		}
	}

	@Override
	public Object onGetDefaultValue(TypedArray a, int index) {
		// The XML default, or 0 when the attribute is not set.
		return a.getInteger(index, 0);
	}

	@Override
	public void onSetInitialValue(boolean restorePersistedValue,
			Object defaultValue) {

		// Restoring reads storage, with 0 when nothing is stored. Otherwise the default is
		// unboxed, so it must be a non-null Integer, and it is persisted at once.
		if (restorePersistedValue) {
			selectedDesign = getPersistedInt(0);
		} else {
			selectedDesign = (int) defaultValue;
			persistInt(selectedDesign);
		}
	}
}
