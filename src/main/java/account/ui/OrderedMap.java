/*
 * A LinkedHashMap with no added members, so iteration follows insertion order.
 */
package account.ui;

import java.util.LinkedHashMap;

public final class OrderedMap extends LinkedHashMap {}
