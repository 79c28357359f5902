package app.main.core.impl.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.main.core.impl.model.IconCheckResult;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionShortcut.ShortcutGroup;
import jp.co.ixvano.mydocomo.gson.Shortcut;

/** The shortcut settings' checks of the screen data and the saved selection. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** A shortcut can be offered when it has a text and somewhere to go (AppUtils.isShortcutEnabled). */
    public static boolean isValidShortcut(Shortcut shortcut) {
        return AppUtils.isShortcutEnabled(shortcut);
    }

    /**
     * A group is offered when AppUtils.checkShortcutGroup accepts it. Open point: where a group's
     * icon image ("image") is fetched from is not in the tree, so no bitmap is attached.
     */
    public static IconCheckResult checkGroupIcon(Context context, ShortcutGroup group) {
        return new IconCheckResult(AppUtils.checkShortcutGroup(context, group).available, null);
    }

    /**
     * The saved shortcuts (in their saved order) as the offered ones they name (same group id and
     * shortcut id), marked with their group and place; saved ones no longer offered are dropped.
     */
    public static List<Shortcut> toSelectedShortcuts(List<Shortcut> saved, List<ShortcutGroup> groups) {
        List<Shortcut> selected = new ArrayList<>();
        for (Shortcut entry : saved) {
            for (int g = 0; g < groups.size(); g++) {
                List<Shortcut> shortcuts = groups.get(g).getShortcuts();
                if (shortcuts == null || entry.getGroupId() == null || !entry.getGroupId().equals(groups.get(g).getId())) {
                    continue;
                }
                for (int i = 0; i < shortcuts.size(); i++) {
                    Shortcut offered = shortcuts.get(i);
                    if (offered.getId() != null && offered.getId().equals(entry.getId())) {
                        offered.groupId = groups.get(g).getId();
                        offered.groupIndex = g;
                        offered.index = i;
                        selected.add(offered);
                    }
                }
            }
        }
        return selected;
    }
}
