package org.kie.kogito.timer;

/**
 * What a {@link Job} is given when its timer fires: the handle of that timer.
 */
public interface JobContext {

    JobHandle getJobHandle();

    void setJobHandle(JobHandle jobHandle);
}
