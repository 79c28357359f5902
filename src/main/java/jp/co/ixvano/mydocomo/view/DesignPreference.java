/*
 * Preference row that lets the user choose between a light and a dark design by tapping one of two
 * images, storing the choice as an int (0 light, 1 dark). The stored or default value is loaded
 * into designType when the preference is initialised. Binding the row wires both images, and each
 * tap updates designType, persists it, refreshes which image is selected and logs an analytics
 * event.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixvano.android.mydocomo.R;

import app.widget.AnalyticsTracker;

public class DesignPreference extends Preference {

    /**
     * Current choice; 0 until an initial value is set.
     */
    public int designType;

    public ImageView lightView;

    public ImageView darkView;

    private static final int LIGHT_DESIGN = 0;

    private static final int DARK_DESIGN = 1;

    public DesignPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        designType = 0;
        setLayoutResource(R.layout.preference_design);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        lightView = (ImageView) holder.findViewById(R.id.preference_widget_lightDesignImageView);
        // Both handlers log the same event whichever image is tapped, and only when the tracker's
        // firebaseAnalytics is non-null.
        lightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designType = LIGHT_DESIGN;
                persistInt(designType);
                updateSelectedDesign();
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if (tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "WidgetSettingTap", "design");
                }
            }
        });

        darkView = (ImageView) holder.findViewById(R.id.preference_widget_darkDesignImageView);
        darkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designType = DARK_DESIGN;
                persistInt(designType);
                updateSelectedDesign();
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if (tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "WidgetSettingTap", "design");
                }
            }
        });

        // Highlights the current choice as soon as the row is bound.
        updateSelectedDesign();
        super.onBindViewHolder(holder);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an int, falling back to the light design.
        return a.getInteger(index, LIGHT_DESIGN);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            designType = getPersistedInt(LIGHT_DESIGN);
        } else {
            // The default value must be an Integer here; it is persisted so later loads find it.
            designType = (int) defaultValue;
            persistInt(designType);
        }
    }

    public final void updateSelectedDesign() {
        lightView.setSelected(false);
        darkView.setSelected(false);
        // Any value other than LIGHT_DESIGN selects the dark image; both views exist only after
        // onBindViewHolder has run.
        if (designType == LIGHT_DESIGN) {
            lightView.setSelected(true);
        } else {
            darkView.setSelected(true);
        }
    }

    /** Stores the given design type as this preference's persisted value. */
    public final void persistDesignType(int type) {
        // Changes only the stored value: designType and the image highlight are left unchanged.
        persistInt(type);
    }
}
