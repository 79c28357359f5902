/*
 * Defines the forward and retry order of the chip reading flow, keyed on enum ordinal. nextState
 * leads from the start through two credential inputs and three explanation screens to sending data
 * and the end, and returns null where a position has no successor. transitionOnRetry sends the two
 * positions before and at data sending back to the first explanation.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipStateTransitions implements StateFlow {
    @Override
    public final FlowState startState() {
        return ChipState.START;
    }

    @Override
    public final FlowState nextState(FlowState state) {
        // A state from any other flow has no transition here.
        if (!(state instanceof ChipState)) {
            return null;
        }
        switch (((ChipState) state).ordinal()) {
            case 0:
                return ChipState.CHIP_INPUT_1ST_CREDENTIAL;
            // Ordinals 1 to 3, and any ordinal not listed, have no next state in this table.
            case 1:
            case 2:
            case 3:
            default:
                return null;
            case 4:
                return ChipState.CHIP_INPUT_2ND_CREDENTIAL;
            case 5:
                return ChipState.CHIP_READING_EXPLANATION_FIRST;
            case 6:
                return ChipState.CHIP_READING_EXPLANATION_SECOND;
            case 7:
                return ChipState.CHIP_READING_EXPLANATION_THIRD;
            case 8:
                return ChipState.SEND_CHIP_DATA;
            // Ordinals 9 and 10 both finish the flow.
            case 9:
            case 10:
                return ChipState.END;
        }
    }

    @Override
    public final FlowState transitionOnRetry(FlowState state) {
        if (!(state instanceof ChipState)) {
            return null;
        }
        int ordinal = ((ChipState) state).ordinal();
        // Only ordinals 7 and 8 can retry. For example, ordinal 8 returns
        // CHIP_READING_EXPLANATION_FIRST and ordinal 5 gets null.
        if (ordinal != 7 && ordinal != 8) {
            return null;
        }
        return ChipState.CHIP_READING_EXPLANATION_FIRST;
    }
}
