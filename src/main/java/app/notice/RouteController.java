package app.notice;

/**
 * Listener of the fee graph's bars (UsageFeeGraphView.graphListener). The bar's click handler
 * reaches the graph's fragment through the listener's target.
 */
public interface RouteController {
}
