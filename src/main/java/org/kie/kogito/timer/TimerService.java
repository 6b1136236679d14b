package org.kie.kogito.timer;

import java.util.Collection;

import org.kie.kogito.timer.impl.TimerJobInstance;

public interface TimerService<T extends JobHandle> extends SchedulerService<T> {

    long getCurrentTime();

    /**
     * @return the milliseconds until the next pending timer fires, or -1 when none is pending
     */
    long getTimeToNextJob();

    /**
     * @return the pending timers with the given handle id
     */
    Collection<TimerJobInstance> getTimerJobInstances(long id);

    /**
     * Removes every pending timer.
     */
    void reset();

    /**
     * Stops the service: removes every pending timer.
     */
    void shutdown();
}
