package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import libinternal.material.CheckedChipGroup;

import account.ui.CheckboxOption;
import app.auth.NameInputFragment;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

/**
 * Check-change handler for four unrelated targets, picked by kind: 0 for widget transparency, 1
 * for a CheckboxOption, 2 for the name field text, and any other value for a ChipGroup. target
 * must have the type its kind expects.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0: {
                WidgetSettingActivity host = (WidgetSettingActivity) this.target;
                host.setChecked(checked);
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                // Both events are logged on every toggle in either direction, so neither logged
                // value depends on checked.
                logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_widget_setting_transparency"));
                logger.logEvent("application", "fa_action", "ct_widget_setting");
                break;
            }
            case 1: {
                CheckboxOption opt = (CheckboxOption) this.target;
                opt.checked = checked;
                break;
            }
            case 2: {
                NameInputFragment frag = (NameInputFragment) this.target;
                // The text shown follows the box: the maiden name when checked, else the full name.
                if (checked) {
                    frag.nameView.setText(frag.personalInfo.fullMaidenName);
                } else {
                    frag.nameView.setText(frag.personalInfo.fullName);
                }
                break;
            }
            default: {
                CheckedChipGroup chipGroup = (CheckedChipGroup) this.target;
                // Nothing changes while the group sets a chip's state itself.
                if (!chipGroup.protectFromCheckedChange) {
                    // The change is accepted only if some chip is still checked or no selection is
                    // required. Otherwise control falls through and re-checks this chip.
                    if (!chipGroup.getCheckedChipIds().isEmpty() || !chipGroup.isSelectionRequired()) {
                        boolean shouldCheck = checked;
                        int chipId = button.getId();
                        if (shouldCheck) {
                            int alreadyChecked = chipGroup.checkedId;
                            // Another chip is cleared first only in single selection and when that
                            // chip differs from this one.
                            if (alreadyChecked != View.NO_ID && alreadyChecked != chipId && chipGroup.isSingleSelection()) {
                                chipGroup.setCheckedStateForView(alreadyChecked, false);
                            }
                            CheckedChipGroup.setCheckedId(chipGroup, chipId);
                        } else {
                            int currentChecked = chipGroup.checkedId;
                            if (currentChecked == chipId) {
                                CheckedChipGroup.setCheckedId(chipGroup, View.NO_ID);
                            }
                        }
                        break;
                    }

                    // a selection is required: keep the last chip checked
                    chipGroup.setCheckedStateForView(button.getId(), true);
                    chipGroup.checkedId = button.getId();
                }
                break;
            }
        }
    }
}
