/*
 * Stands in for firebase-perf's Trace (firebase-perf is not on the build): a named trace with its
 * start and end time, counters, subtraces, custom attributes and the sessions it ran in. The
 * app's copy of the trace-metric builder (app.holder.ErrorMessageMap kind 26) reads it.
 */
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libinternal.perf.Counter;
import libinternal.perf.PerfSession;
import libinternal.perf.Timer;

public class Trace {
    private final String name;
    private final Timer startTime;
    private Timer endTime;
    private final Map<String, Counter> counters = new HashMap<>();
    private final ArrayList<Trace> subtraces = new ArrayList<>();
    private final Map<String, String> attributes = new HashMap<>();
    private final List<PerfSession> sessions = new ArrayList<>();

    public Trace(String name, Timer startTime) {
        this.name = name;
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public Timer getStartTime() {
        return startTime;
    }

    public Timer getEndTime() {
        return endTime;
    }

    public Map<String, Counter> getCounters() {
        return counters;
    }

    public ArrayList<Trace> getSubtraces() {
        return subtraces;
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    /** The caller locks this list while it copies it. */
    public List<PerfSession> getSessions() {
        return sessions;
    }
}
