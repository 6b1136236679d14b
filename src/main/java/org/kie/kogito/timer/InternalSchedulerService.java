package org.kie.kogito.timer;

import org.kie.kogito.timer.impl.TimerJobFactoryManager;
import org.kie.kogito.timer.impl.TimerJobInstance;

public interface InternalSchedulerService {

    /**
     * Sets the timer of an instance made by {@link #scheduleJob}.
     */
    void internalSchedule(TimerJobInstance timerJobInstance);

    TimerJobFactoryManager getTimerJobFactoryManager();

    void setTimerJobFactoryManager(TimerJobFactoryManager timerJobFactoryManager);
}
