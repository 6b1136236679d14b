/*
 * Holds a stored job as an immutable value that only its builder creates. Builder.of copies every
 * field of an existing job, and merge then overlays only the fields another job sets, so of on a
 * stored job followed by merge with an update yields the stored job with the update's fields
 * applied. Unset ints stay 0 and other fields null; ScheduledJobAdapter.to relies on null meaning
 * absent for the payload, recipient and trigger.
 */
package org.kie.kogito.jobs.service.model.job;

import java.time.ZonedDateTime;

import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.timer.Trigger;

import io.vertx.core.json.JsonObject;

/**
 * A job as it is stored and scheduled.
 */
public class JobDetails {

    private final String id;
    private final JobStatus status;
    private final ZonedDateTime lastUpdate;
    /**
     * Primitive ints default to 0, so a job built without these cannot be told apart from one set
     * to 0.
     */
    private final int retries;
    private final int executionCounter;
    private final String scheduledId;
    /**
     * To merge, 0 means unset, so an update with priority 0 keeps the current priority.
     */
    private final int priority;
    /**
     * Null when the job carries no process ids; ScheduledJobAdapter.to never stores an empty
     * object.
     */
    private final JsonObject payload;
    private final Recipient recipient;
    private final Trigger trigger;

    private JobDetails(Builder builder) {
        this.id = builder.id;
        this.status = builder.status;
        this.lastUpdate = builder.lastUpdate;
        this.retries = builder.retries;
        this.executionCounter = builder.executionCounter;
        this.scheduledId = builder.scheduledId;
        this.priority = builder.priority;
        this.payload = builder.payload;
        this.recipient = builder.recipient;
        this.trigger = builder.trigger;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public JobStatus getStatus() {
        return status;
    }

    public ZonedDateTime getLastUpdate() {
        return lastUpdate;
    }

    public int getRetries() {
        return retries;
    }

    public int getExecutionCounter() {
        return executionCounter;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The process data a Kogito runtime sends with the job.
     */
    public JsonObject getPayload() {
        return payload;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public Trigger getTrigger() {
        return trigger;
    }

    @Override
    public String toString() {
        // Leaves out the payload.
        return "JobDetails{id='" + id + "', status=" + status + ", lastUpdate=" + lastUpdate + ", retries=" + retries
                + ", executionCounter=" + executionCounter + ", scheduledId='" + scheduledId + "', priority=" + priority
                + ", recipient=" + recipient + ", trigger=" + trigger + "}";
    }

    /**
     * Each build call copies the current fields into a new JobDetails, so later setter calls do
     * not alter jobs already built.
     */
    public static class Builder {

        private String id;
        private JobStatus status;
        private ZonedDateTime lastUpdate;
        private int retries;
        private int executionCounter;
        private String scheduledId;
        private int priority;
        private JsonObject payload;
        private Recipient recipient;
        private Trigger trigger;

        /**
         * Copies all ten fields, including the id, status and counters, which merge never touches.
         */
        public Builder of(JobDetails job) {
            return id(job.id).status(job.status).lastUpdate(job.lastUpdate).retries(job.retries)
                    .executionCounter(job.executionCounter).scheduledId(job.scheduledId).priority(job.priority)
                    .payload(job.payload).recipient(job.recipient).trigger(job.trigger);
        }

        /**
         * Takes the fields that the given job sets: its priority when not 0, each other field when not null.
         */
        public Builder merge(JobDetails job) {
            // Example: merging an update with priority 5 and a null trigger onto a job with
            // priority 2 and a trigger gives priority 5 and keeps the trigger.
            if (job.priority != 0) {
                priority(job.priority);
            }
            if (job.payload != null) {
                payload(job.payload);
            }
            if (job.recipient != null) {
                recipient(job.recipient);
            }
            if (job.trigger != null) {
                trigger(job.trigger);
            }
            // The id, status, last update, retries, execution counter and scheduled id are never
            // taken from the given job.
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder status(JobStatus status) {
            this.status = status;
            return this;
        }

        public Builder lastUpdate(ZonedDateTime lastUpdate) {
            this.lastUpdate = lastUpdate;
            return this;
        }

        public Builder retries(int retries) {
            this.retries = retries;
            return this;
        }

        public Builder executionCounter(int executionCounter) {
            this.executionCounter = executionCounter;
            return this;
        }

        public Builder scheduledId(String scheduledId) {
            this.scheduledId = scheduledId;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder payload(JsonObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder recipient(Recipient recipient) {
            this.recipient = recipient;
            return this;
        }

        public Builder trigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        /**
         * No field is checked, so a job may be built with a null id or trigger.
         */
        public JobDetails build() {
            return new JobDetails(this);
        }
    }
}
