package org.kie.kogito.timer;

public interface SchedulerService<T extends JobHandle> {

    /**
     * Sets a timer that runs the job at the trigger's next fire time.
     *
     * @return the handle of the timer, or {@code null} when the trigger has no fire time left
     */
    T scheduleJob(Job job, JobContext ctx, Trigger trigger);

    /**
     * @return true when the timer was still pending and is now removed
     */
    boolean removeJob(T jobHandle);
}
