package asia.liquidinc.ekyc.applicant.external;

public final class StringOptionHolder {
    public String value;

    public StringOptionHolder() {}

    /**
     * The int argument is ignored; this is the same as the no-argument constructor.
     */
    public StringOptionHolder(int ignored) {
        this();
    }

    public static void setValue(StringOptionHolder holder, String value) {
        holder.value = value;
    }
}
