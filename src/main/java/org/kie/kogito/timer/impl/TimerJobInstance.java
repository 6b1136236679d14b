/*
 * Bundles four things under final fields: the job to run, the context passed to it, the trigger
 * supplying its fire times, and the handle identifying it. The manager keys its pending map on
 * that handle, and none of the arguments is checked for null.
 */
package org.kie.kogito.timer.impl;

import org.kie.kogito.timer.Job;
import org.kie.kogito.timer.JobContext;
import org.kie.kogito.timer.JobHandle;
import org.kie.kogito.timer.Trigger;

/**
 * A job with the timer set for it.
 */
public class TimerJobInstance {

    private final Job job;
    private final JobContext jobContext;
    private final Trigger trigger;
    private final JobHandle jobHandle;

    public TimerJobInstance(Job job, JobContext jobContext, Trigger trigger, JobHandle jobHandle) {
        this.job = job;
        this.jobContext = jobContext;
        this.trigger = trigger;
        this.jobHandle = jobHandle;
    }

    public Job getJob() {
        return job;
    }

    public JobContext getJobContext() {
        return jobContext;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    public JobHandle getJobHandle() {
        return jobHandle;
    }
}
