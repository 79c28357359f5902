/*
 * Stands in for the recommend SDK's number helper (shipped obfuscated as a.a.a.a.a.x): c turns a
 * recommend field (opt-out flag, group id, order) into an int.
 */
package a.a.a.a.a;

public final class x {
    private x() {
    }

    /** The decimal value of s; 0 when s is empty or not a whole number. */
    public static int c(String s) {
        if (s == null || !s.matches("-?\\d+")) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
