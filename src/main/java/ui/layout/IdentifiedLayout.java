/*
 * Abstract ConstraintLayout base that keeps a text identifier in unique, exposed by getUnique, and
 * requires each subclass to return an int from getUniqueAttribute.
 */
package ui.layout;

abstract public class IdentifiedLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    public String unique;
    public int[] styleIds;
    public android.util.AttributeSet attributes;
    public android.content.res.TypedArray typedArray;

    public String getUnique() {
        return unique;
    }

    abstract public int getUniqueAttribute();

    public IdentifiedLayout(final android.content.Context context, final android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
