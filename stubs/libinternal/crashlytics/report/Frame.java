/*
 * Stands in for firebase-crashlytics' report stack frame: program counter, symbol, file (may be
 * null), offset and importance.
 */
package libinternal.crashlytics.report;

public final class Frame {
    public final long pc;
    public final String symbol;
    public final String file;
    public final long offset;
    public final int importance;

    public Frame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
