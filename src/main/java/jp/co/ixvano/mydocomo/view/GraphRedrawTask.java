package jp.co.ixvano.mydocomo.view;

/**
 * Posted by LineGraphView once its paths are rebuilt after a configuration change: draws the
 * gauge again up to the given ratio (0 to 1) of its length, with no animation.
 */
public final class GraphRedrawTask implements Runnable {
    private final LineGraphView view;
    private final float ratio;

    public GraphRedrawTask(LineGraphView view, float ratio) {
        this.view = view;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        LineGraphView.animateProgress(this.view, this.ratio);
    }
}
