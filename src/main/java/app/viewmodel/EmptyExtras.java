/*
 * Extras subclass exposing one shared EMPTY instance, created with no entries.
 */
package app.viewmodel;

public final class EmptyExtras extends Extras {
    public static final EmptyExtras EMPTY = new EmptyExtras();
}
