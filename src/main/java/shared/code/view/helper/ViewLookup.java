package shared.code.view.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view inside one child of a view group, as the screens do for the title of the custom
 * toolbar (cToolbar_ViewGroup's first child holds cToolbar_CenterTitle).
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The view childId inside child number index of the group groupId under parent. */
    public static View findChildView(View parent, int groupId, int index, int childId) {
        return ((ViewGroup) parent.findViewById(groupId)).getChildAt(index).findViewById(childId);
    }
}
