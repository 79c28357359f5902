package app.mobile.client.core.listener;

/**
 * Told when a recommend view has finished collapsing: onClosed when the user closed it, onHidden
 * otherwise.
 */
public interface ExpandStateListener {

    void onClosed();

    void onHidden();
}
