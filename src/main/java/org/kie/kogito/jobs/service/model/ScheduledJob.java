/*
 * Extends the caller-facing Job with the scheduling state that ScheduledJobAdapter.of copies from
 * a stored JobDetails, so stored jobs come back in the same shape callers send them.
 */
package org.kie.kogito.jobs.service.model;

import java.time.ZonedDateTime;

import org.kie.kogito.jobs.api.Job;

/**
 * A job as the service holds it: the job with its scheduling state.
 */
public class ScheduledJob extends Job {

    private String scheduledId;
    /**
     * Boxed, while JobDetails keeps these as ints, so ScheduledJobAdapter.of always sets a number
     * here.
     */
    private Integer retries;
    private JobStatus status;
    private ZonedDateTime lastUpdate;
    private Integer executionCounter;

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public Integer getRetries() {
        return retries;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(ZonedDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Integer getExecutionCounter() {
        return executionCounter;
    }

    public void setExecutionCounter(Integer executionCounter) {
        this.executionCounter = executionCounter;
    }

    @Override
    public String toString() {
        // Nests Job's text inside, so the process ids that Job.toString leaves out are left out
        // here too.
        return "ScheduledJob{" + super.toString() + ", scheduledId='" + scheduledId + "', retries=" + retries + ", status="
                + status + ", lastUpdate=" + lastUpdate + ", executionCounter=" + executionCounter + "}";
    }
}
