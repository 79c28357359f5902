/*
 * Opens transport-runtime's scheduler-config construction (the AutoValue classes and
 * SchedulerConfig.create are package-private): one priority's delay, longest delay and flags, and
 * the config over a clock. The app's copy of the scheduling module's config provider
 * (app.holder.ErrorMessageMap.get) builds the default config with them.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Map;
import java.util.Set;

public final class SchedulerConfigs {
    private SchedulerConfigs() {
    }

    public static SchedulerConfig.ConfigValue configValue(long delta, long maxAllowedDelay, Set<SchedulerConfig.Flag> flags) {
        return SchedulerConfig.ConfigValue.builder().setDelta(delta).setMaxAllowedDelay(maxAllowedDelay).setFlags(flags).build();
    }

    public static SchedulerConfig create(Clock clock, Map<Priority, SchedulerConfig.ConfigValue> values) {
        return SchedulerConfig.create(clock, values);
    }
}
