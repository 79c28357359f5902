package asia.liquidinc.ekyc.repackage;

/**
 * View states a button colour is given for, each with the state set a ColorStateList matches.
 * DEFAULT has an empty set and matches every state.
 */
public enum ButtonState {
    ENABLE(new int[]{android.R.attr.state_enabled}),
    DISABLE(new int[]{-android.R.attr.state_enabled}),
    DEFAULT(new int[0]);

    public final int[] stateSet;

    ButtonState(int[] stateSet) {
        this.stateSet = stateSet;
    }
}
