package support.shared.view.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** View look-ups shared by the screens' toolbars and lists. */
public final class InterpolationUtils {

    private InterpolationUtils() {
    }

    /**
     * The view with childId inside the index-th child of the group with groupId under root, for
     * example the centre title inside a toolbar's view group.
     */
    public static View findNestedView(View root, int groupId, int index, int childId) {
        return ((ViewGroup) root.findViewById(groupId)).getChildAt(index).findViewById(childId);
    }

    public static View inflate(View context, int layoutId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(context.getContext()).inflate(layoutId, parent, attachToRoot);
    }
}
