/*
 * Maps between the caller-facing Job and the stored JobDetails, through static methods only. of
 * reads a stored job back out: state fields are copied, the callback endpoint comes from the
 * recipient, the expiration time from the trigger, repeat settings from an interval trigger only,
 * and process ids from the JSON payload. to goes the other way, packing the process ids into the
 * payload and building a trigger from the expiration time; toNewJob checks the required fields
 * first.
 */
package org.kie.kogito.jobs.service.adapter;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Optional;

import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.model.job.Recipient;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.IntervalTrigger;
import org.kie.kogito.timer.impl.PointInTimeTrigger;

import io.vertx.core.json.JsonObject;

/**
 * Converts between the jobs that callers send and see and the jobs the service stores.
 */
public class ScheduledJobAdapter {

    /**
     * Payload keys; of and to must use the same names, or process ids written by one are lost to
     * the other.
     */
    static final String PROCESS_INSTANCE_ID = "processInstanceId";
    static final String ROOT_PROCESS_INSTANCE_ID = "rootProcessInstanceId";
    static final String PROCESS_ID = "processId";
    static final String ROOT_PROCESS_ID = "rootProcessId";
    static final String NODE_INSTANCE_ID = "nodeInstanceId";

    private ScheduledJobAdapter() {
    }

    public static ScheduledJob of(JobDetails job) {
        ScheduledJob scheduledJob = new ScheduledJob();
        scheduledJob.setId(job.getId());
        scheduledJob.setStatus(job.getStatus());
        scheduledJob.setLastUpdate(job.getLastUpdate());
        scheduledJob.setRetries(job.getRetries());
        scheduledJob.setExecutionCounter(job.getExecutionCounter());
        scheduledJob.setScheduledId(job.getScheduledId());
        scheduledJob.setPriority(job.getPriority());
        // A job with no recipient leaves callbackEndpoint null rather than failing.
        Optional.ofNullable(job.getRecipient()).map(Recipient::getEndpoint).ifPresent(scheduledJob::setCallbackEndpoint);
        // Takes the trigger's next fire time, not the time first asked for; a trigger that gives
        // no next time leaves it null.
        Optional.ofNullable(job.getTrigger()).map(Trigger::hasNextFireTime).map(DateUtil::fromDate)
                .ifPresent(scheduledJob::setExpirationTime);
        // A point-in-time trigger has no period, so repeatInterval and repeatLimit stay null for
        // one-shot jobs.
        if (job.getTrigger() instanceof IntervalTrigger) {
            IntervalTrigger trigger = (IntervalTrigger) job.getTrigger();
            scheduledJob.setRepeatInterval(trigger.getPeriod());
            scheduledJob.setRepeatLimit(trigger.getRepeatLimit());
        }
        JsonObject payload = job.getPayload();
        if (payload != null) {
            scheduledJob.setProcessInstanceId(payload.getString(PROCESS_INSTANCE_ID));
            scheduledJob.setRootProcessInstanceId(payload.getString(ROOT_PROCESS_INSTANCE_ID));
            scheduledJob.setProcessId(payload.getString(PROCESS_ID));
            scheduledJob.setRootProcessId(payload.getString(ROOT_PROCESS_ID));
            scheduledJob.setNodeInstanceId(payload.getString(NODE_INSTANCE_ID));
        }
        return scheduledJob;
    }

    /**
     * @return the job to store: only the fields the given job sets, and a trigger when it has an expiration time
     */
    public static JobDetails to(Job job) {
        JsonObject payload = new JsonObject();
        // Only non-null ids go into the payload, so a job with none of them gets a null payload
        // rather than an empty object.
        Optional.ofNullable(job.getProcessInstanceId()).ifPresent(v -> payload.put(PROCESS_INSTANCE_ID, v));
        Optional.ofNullable(job.getRootProcessInstanceId()).ifPresent(v -> payload.put(ROOT_PROCESS_INSTANCE_ID, v));
        Optional.ofNullable(job.getProcessId()).ifPresent(v -> payload.put(PROCESS_ID, v));
        Optional.ofNullable(job.getRootProcessId()).ifPresent(v -> payload.put(ROOT_PROCESS_ID, v));
        Optional.ofNullable(job.getNodeInstanceId()).ifPresent(v -> payload.put(NODE_INSTANCE_ID, v));
        // A missing priority becomes 0, and a missing expiration time gives no trigger at all,
        // which Builder.merge then treats as unset.
        return JobDetails.builder()
                .id(job.getId())
                .priority(Optional.ofNullable(job.getPriority()).orElse(0))
                .payload(payload.isEmpty() ? null : payload)
                .recipient(Optional.ofNullable(job.getCallbackEndpoint()).map(Recipient::new).orElse(null))
                .trigger(Optional.ofNullable(job.getExpirationTime())
                        .map(time -> trigger(time, job.getRepeatInterval(), job.getRepeatLimit())).orElse(null))
                .build();
    }

    /**
     * @return the job to schedule anew, once its id, expiration time and callback endpoint are checked
     */
    public static JobDetails toNewJob(Job job) {
        // The checks run in this order, so a job missing several fields reports only the first; a
        // blank id such as three spaces is rejected like a null one.
        if (job.getId() == null || job.getId().isBlank()) {
            throw new IllegalArgumentException("The job has no id");
        }
        if (job.getExpirationTime() == null) {
            throw new IllegalArgumentException("The job " + job.getId() + " has no expirationTime");
        }
        if (job.getCallbackEndpoint() == null) {
            throw new IllegalArgumentException("The job " + job.getId() + " has no callbackEndpoint");
        }
        return to(job);
    }

    /**
     * @return a trigger that fires at the given time, then, with a repeat interval, after each interval until it has
     *         fired repeatLimit times in all (no limit when repeatLimit is not given)
     */
    public static Trigger trigger(ZonedDateTime expirationTime, Long repeatInterval, Integer repeatLimit) {
        long time = expirationTime.toInstant().toEpochMilli();
        // Example: an expiration time 1000 ms after the epoch, with interval 60000 and limit 3,
        // gives an interval trigger starting at 1000; with interval 0 or null it gives a
        // point-in-time trigger at 1000.
        if (repeatInterval == null || repeatInterval <= 0) {
            return new PointInTimeTrigger(time);
        }
        // A missing limit is passed to the trigger as -1.
        return new IntervalTrigger(new Date(time), repeatInterval, Optional.ofNullable(repeatLimit).orElse(-1), 0);
    }
}
