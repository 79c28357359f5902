package app.dispatch;

import java.util.Comparator;
import java.util.Map;

import jp.co.ixvano.mydocomo.gson.TotalDpoint;

/**
 * The orders chosen by kind: 3 puts telephone numbers (strings) in ascending order; 6 puts daily
 * d-point totals oldest first by their date, so the first is the one to drop; 7 puts saved month
 * files (map entries keyed by their six digits) in ascending key order.
 */
public final class DpointComparator implements Comparator<Object> {
    public final int kind;

    public DpointComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 3:
                return ((String) first).compareTo((String) second);
            case 6:
                return ((TotalDpoint) first).getTotalDpointDate().compareTo(((TotalDpoint) second).getTotalDpointDate());
            case 7:
                return ((String) ((Map.Entry<?, ?>) first).getKey()).compareTo((String) ((Map.Entry<?, ?>) second).getKey());
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
