package app.state;

/**
 * A small int state: the edge-drag bits of SwipeDrawerLayout (1 left, 2 top, 4 right, 8 bottom),
 * the CSV writer's quote mode, a licence type or a session's event limit, set at construction or
 * changed in place.
 */
public final class DragState {
    public int flags;

    public DragState() {
    }

    public DragState(int flags) {
        this.flags = flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
