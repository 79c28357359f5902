package bytes;

/**
 * An immutable run of bytes: a flat leaf or a rope joining two shorter runs.
 */
public abstract class ByteSequence {
    public abstract int size();

    /**
     * Leaves are always balanced; a rope is balanced when it is at least as long as the minimum its
     * depth calls for.
     */
    public abstract boolean isBalanced();

    /**
     * Depth of the rope tree under this sequence; a leaf has depth 0.
     */
    public int treeDepth() {
        return 0;
    }
}
