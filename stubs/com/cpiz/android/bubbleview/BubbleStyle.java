package com.cpiz.android.bubbleview;

/**
 * Stands in for the bubbleview library's BubbleStyle (com.cpiz bubbleview is not served to this
 * build): the type of the bubble views a BubblePopupWindow points its arrow from, and the arrow
 * directions the app passes.
 */
public interface BubbleStyle {
    /** Which side of the bubble the arrow is on: Up shows the bubble below its anchor, Down above. */
    enum ArrowDirection {
        None, Left, Up, Right, Down
    }
}
