/*
 * Immutable bundle of the screen arguments for a request, together with the result holder and
 * source holder used alongside them.
 */
package asia.liquidinc.ekyc.repackage;

public final class ProcessContext {
    public final ScreenArguments request;
    public final ResultHolder resultHolder;
    public final SourceHolder sourceHolder;

    public ProcessContext(ScreenArguments screenArguments, ResultHolder resultHolder, SourceHolder sourceHolder) {
        this.request = screenArguments;
        this.resultHolder = resultHolder;
        this.sourceHolder = sourceHolder;
    }
}
