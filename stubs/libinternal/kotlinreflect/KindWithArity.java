/*
 * Stands in for kotlin-reflect's FunctionClassKind.KindWithArity of the version the app shipped:
 * a function class kind with its number of parameters (Function2 is Function with 2).
 */
package libinternal.kotlinreflect;

public final class KindWithArity {
    public final FunctionClassKind kind;
    public final int arity;

    public KindWithArity(FunctionClassKind kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }
}
