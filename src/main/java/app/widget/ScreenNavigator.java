/*
 * Single-method interface whose navigate call receives one int argument.
 */
package app.widget;

public interface ScreenNavigator {

    void navigate(int i);
}
