package asia.liquidinc.ekyc.repackage;

/**
 * Told how the terms page load ended.
 */
public interface WebViewListener {
}
