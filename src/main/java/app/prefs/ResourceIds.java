/*
 * Holds fixed int arrays of resource identifiers, each grouped under a widget-kind name. The class
 * is abstract and has only static fields, so the arrays are read directly and never through an
 * instance. The arrays are public and can be written, and any change is seen by every reader.
 */
package app.prefs;

public abstract class ResourceIds
{
    public static final int[] sliderAttrs = new int[] { 2130968909, 2130969035 };
    
    public static final int[] buttonAttrs = new int[] { 2130968640, 2130968641, 2130969539, 2130969563, 2130969570, 2130969572 };
    
    public static final int[] bannerAttrs = new int[] { 2130968664, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680 };
    
    public static final int[] cardAttrs = new int[] { 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738 };
    
    public static final int[] badgeAttrs = new int[] { 2130968775, 2130968776 };
    
    public static final int[] toolbarAttrs = new int[] { 2130968781, 2130968799, 2130968913, 2130968914, 2130968915, 2130968916, 2130968929, 2130968994, 2130968995, 2130968996, 2130969269, 2130969382, 2130969383, 2130969384, 2130969452, 2130969457, 2130969629, 2130969644 };
    
    public static final int[] switchAttrs = new int[] { 16842948, 2130968937, 2130968938, 2130968939 };
    
    public static final int[] dividerAttrs = new int[] { 2130969534 };
    
    /**
     * Holds the same single value as tabAttrs but is a separate array, so writing into one leaves
     * the other unchanged.
     */
    public static final int[] chipAttrs = new int[] { 2130969270 };
    
    public static final int[] tabAttrs = new int[] { 2130969270 };
}
