/*
 * Stands in for firebase-perf's Counter (firebase-perf is not on the build): a trace's named
 * counter.
 */
package libinternal.perf;

import java.util.concurrent.atomic.AtomicLong;

public class Counter {
    private final String name;
    private final AtomicLong count = new AtomicLong(0);

    public Counter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getCount() {
        return count.get();
    }
}
