/*
 * A raw ArrayList subclass with no members of its own, so its elements are untyped Objects.
 */
package app.prefs;

import java.util.ArrayList;

public final class StringList extends ArrayList
{
}
