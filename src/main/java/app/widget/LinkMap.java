/*
 * Declares a raw HashMap subclass that adds no behaviour of its own.
 */
package app.widget;

import java.util.HashMap;

public final class LinkMap extends HashMap {
}
