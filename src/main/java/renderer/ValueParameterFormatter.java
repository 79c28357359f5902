package renderer;

import kotlin.jvm.functions.Function1;

/**
 * Writes the arguments of a rendered delegation call "this(...)": each required parameter of the
 * primary constructor stands as an empty slot, so only their count shows.
 */
public final class ValueParameterFormatter implements Function1 {
    public static final ValueParameterFormatter INSTANCE = new ValueParameterFormatter();

    @Override
    public Object invoke(Object parameter) {
        return "";
    }
}
