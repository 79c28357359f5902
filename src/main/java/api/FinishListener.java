/*
 * Callback with a single no-argument method, called when work finishes.
 */
package api;

public interface FinishListener {
	public void onFinished();
}
