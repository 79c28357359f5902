package app.ui;

/**
 * What account.ui.ContractFragment is known by; its users call nothing on it.
 */
public interface LinkClickCallback {
}
