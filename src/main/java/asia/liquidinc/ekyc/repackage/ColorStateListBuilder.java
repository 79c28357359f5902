package asia.liquidinc.ekyc.repackage;

import android.content.res.ColorStateList;

import java.util.ArrayList;

/**
 * Collects (state, colour) pairs and builds a ColorStateList from them in the order they were
 * added; a ColorStateList takes the first entry that matches, so that order decides.
 */
public final class ColorStateListBuilder {
    public final ArrayList<ButtonState> states = new ArrayList<>();
    public final ArrayList<Integer> colors = new ArrayList<>();

    public final ColorStateListBuilder add(ButtonState state, int color) {
        states.add(state);
        colors.add(color);
        return this;
    }

    public final ColorStateList build() {
        int[][] stateSets = new int[states.size()][];
        int[] values = new int[colors.size()];
        for (int i = 0; i < states.size(); i++) {
            stateSets[i] = states.get(i).stateSet;
            values[i] = colors.get(i);
        }
        return new ColorStateList(stateSets, values);
    }
}
