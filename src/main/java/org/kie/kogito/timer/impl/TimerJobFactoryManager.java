/*
 * Creates timer instances and tracks the pending ones in a concurrent map keyed by job handle.
 * Creating an instance does not register it: callers add it afterwards and remove it when it is
 * done.
 */
package org.kie.kogito.timer.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.kie.kogito.timer.Job;
import org.kie.kogito.timer.JobContext;
import org.kie.kogito.timer.JobHandle;
import org.kie.kogito.timer.Trigger;

/**
 * Makes the timer instances of a scheduler and keeps those still pending.
 */
public class TimerJobFactoryManager {

    private final Map<JobHandle, TimerJobInstance> timerInstances = new ConcurrentHashMap<>();

    public TimerJobInstance createTimerJobInstance(Job job, JobContext ctx, Trigger trigger, JobHandle handle) {
        return new TimerJobInstance(job, ctx, trigger, handle);
    }

    public void addTimerJobInstance(TimerJobInstance instance) {
        // A second instance with an equal handle replaces the first.
        timerInstances.put(instance.getJobHandle(), instance);
    }

    public void removeTimerJobInstance(TimerJobInstance instance) {
        timerInstances.remove(instance.getJobHandle());
    }

    public Collection<TimerJobInstance> getTimerJobInstances() {
        // Returns a snapshot copy, so callers can iterate over it while timers are being added or
        // removed.
        return new ArrayList<>(timerInstances.values());
    }
}
