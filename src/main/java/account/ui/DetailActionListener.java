/*
 * Lets a confirmation dialog report which of its two buttons was pressed.
 */
package account.ui;

public interface DetailActionListener {
    void onPositive();

    void onNegative();
}
