package bytes;

import java.util.ArrayList;

/**
 * A rope: the bytes of left followed by the bytes of right.
 */
public final class AuthResponse extends ByteSequence {
    /**
     * minLengthByDepth[d] is the shortest length a balanced rope of depth d may have: the
     * Fibonacci numbers starting 1, 2, ending with Integer.MAX_VALUE once they would overflow.
     */
    public static final int[] minLengthByDepth;

    static {
        ArrayList<Integer> lengths = new ArrayList<>();
        int previous = 1;
        int current = 2;
        lengths.add(previous);
        while (current > 0) {
            lengths.add(current);
            int next = previous + current;
            previous = current;
            current = next;
        }
        lengths.add(Integer.MAX_VALUE);
        minLengthByDepth = new int[lengths.size()];
        for (int i = 0; i < minLengthByDepth.length; i++) {
            minLengthByDepth[i] = lengths.get(i);
        }
    }

    public final ByteSequence left;
    public final ByteSequence right;
    public final int totalLength;
    public final int depth;

    public AuthResponse(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        this.depth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public int treeDepth() {
        return depth;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLengthByDepth[depth];
    }
}
