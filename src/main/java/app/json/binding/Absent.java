package app.json.binding;

/**
 * Marks a constructor parameter that was given no value in ParameterMap's values array; such
 * entries are compared by identity with INSTANCE.
 */
public final class Absent {
   public static final Absent INSTANCE = new Absent();

   private Absent() {
   }
}
