package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * A read the flow asks for: the kind of card to read and the PINs to set on the reader first.
 */
public final class CardState {
    public final List<ResultPair3> pairs;
    public final ChipCardKind kind;

    public CardState(List<ResultPair3> pairs, ChipCardKind kind) {
        this.pairs = pairs;
        this.kind = kind;
    }
}
