package app.core.base.main.model;

/**
 * One bar of a histogram: the title drawn above it, the label drawn under the baseline and its
 * value in dp (100 reaches the top grid line).
 */
public class BarData {

    public String title;
    public String label;
    public float value;
}
