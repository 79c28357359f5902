/*
 * Declares a raw HashMap subclass that PageRouter fills for its page-code table.
 */
package app.widget;

import java.util.HashMap;

public final class PageMap extends HashMap {
}
