/*
 * Base for extras; entries live in one insertion-ordered LinkedHashMap.
 */
package app.viewmodel;

import java.util.LinkedHashMap;

public abstract class Extras {
    public final LinkedHashMap map = new LinkedHashMap();
}
