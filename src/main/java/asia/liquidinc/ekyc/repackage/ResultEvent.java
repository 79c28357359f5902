package asia.liquidinc.ekyc.repackage;

/**
 * The outcome of a chip read step as the reader hands it to its listeners: a result code (38 when
 * the ID portal app is missing) and, where the card answered one, its message.
 */
public final class ResultEvent {
    public final int code;
    public String message;

    public ResultEvent(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return "ResultEvent{code=" + this.code + ", message='" + this.message + '\'' + '}';
    }
}
