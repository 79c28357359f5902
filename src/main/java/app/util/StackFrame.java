package app.util;

/**
 * One frame of a crash report's stack trace, as CardData.buildFrame makes it: pc, symbol, offset
 * and importance always set, file may be null.
 */
public final class StackFrame {
    public final Long pc;
    public final String symbol;
    public final String file;
    public final Long offset;
    public final Integer importance;

    public StackFrame(Long pc, String symbol, String file, Long offset, Integer importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
