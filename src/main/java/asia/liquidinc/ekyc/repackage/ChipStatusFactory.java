package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;
import java.util.Map;

/** Turns a ChipStatus code (the position callers switch on) back into its status. */
public final class ChipStatusFactory {
    /** Statuses made for codes no constant names, kept so one code always gives one status. */
    private static final Map<Integer, ChipStatus> byCode = new HashMap<>();

    private ChipStatusFactory() {
    }

    public static synchronized ChipStatus create(int code) {
        for (ChipStatus status : ChipStatus.NAMED) {
            if (code >= 0 && status.ordinal() == code) {
                return status;
            }
        }
        ChipStatus status = byCode.get(code);
        if (status == null) {
            status = new ChipStatus(String.valueOf(code), code);
            byCode.put(code, status);
        }
        return status;
    }

    public static ChipStatus fromCode(int code) {
        return create(code);
    }
}
