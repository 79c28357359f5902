/*
 * Supplies a single value on demand through get.
 */
package app.callback2;

public interface ValueProvider {
    Object get();
}
