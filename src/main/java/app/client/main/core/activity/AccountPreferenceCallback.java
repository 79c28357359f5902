package app.client.main.core.activity;

import androidx.preference.Preference;

import jp.co.ixvano.mydocomo.activity.WidgetSmallSettingActivity;

/**
 * A tap on the small widget settings' account list: the list opens as usual (the choice itself is
 * handled by the fragment's preference-change listener). Open point: anything more the app did on
 * this tap is not in the tree.
 */
public final class AccountPreferenceCallback implements Preference.OnPreferenceClickListener {
    public final WidgetSmallSettingActivity.SettingsFragment fragment;

    public AccountPreferenceCallback(WidgetSmallSettingActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
