package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.exception.JobNotFoundException;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.PointInTimeTrigger;
import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Schedules stored jobs on timers: a job due within the scheduler chunk gets its timer at once, a later one when a
 * periodic load finds it; a success moves a job to its next firing or ends it, a failure is retried after
 * backoffRetryMillis while the retries fit in maxIntervalLimitToRetryMillis, then the job ends in error.
 */
public abstract class BaseTimerJobScheduler implements ReactiveJobScheduler {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseTimerJobScheduler.class);

    private ReactiveJobRepository jobRepository;

    private long backoffRetryMillis;

    private long maxIntervalLimitToRetryMillis;

    private long schedulerChunkInMinutes;

    private boolean forceExecuteExpiredJobs;

    /**
     * The timers this scheduler holds, by job id.
     */
    private final Map<String, ManageableJobHandle> schedulerControl = new ConcurrentHashMap<>();

    /**
     * The saves that follow setting a timer, by job id: a firing is handled once its save is done.
     */
    private final Map<String, CompletionStage<JobDetails>> timerSaves = new ConcurrentHashMap<>();

    protected BaseTimerJobScheduler() {
    }

    protected BaseTimerJobScheduler(ReactiveJobRepository jobRepository, long backoffRetryMillis,
            long maxIntervalLimitToRetryMillis, long schedulerChunkInMinutes, boolean forceExecuteExpiredJobs) {
        this.jobRepository = jobRepository;
        this.backoffRetryMillis = backoffRetryMillis;
        this.maxIntervalLimitToRetryMillis = maxIntervalLimitToRetryMillis;
        this.schedulerChunkInMinutes = schedulerChunkInMinutes;
        this.forceExecuteExpiredJobs = forceExecuteExpiredJobs;
    }

    /**
     * Schedules the job, in place of the stored one with its id if any. A job past its time runs at once when
     * forceExecuteExpiredJobs is set; otherwise it is only stored, with no timer id (a stored one that has none is left as it is).
     */
    @Override
    public Publisher<JobDetails> schedule(JobDetails job) {
        LOGGER.debug("Scheduling job {}", job);
        // The stored job's timer is cancelled first so it cannot fire next to the new one; a null
        // here (no stored job) just passes through.
        return ReactiveStreams.fromCompletionStage(jobRepository.get(job.getId())
                .thenCompose(this::removeTimer)
                .thenCompose(removed -> scheduleOrStore(job)))
                .buildRs();
    }

    @Override
    public PublisherBuilder<JobDetails> reschedule(String id, Trigger trigger) {
        // An unknown id fails the stage with JobNotFoundException; the job keeps every field
        // except its trigger.
        return ReactiveStreams.fromCompletionStage(jobRepository.get(id)
                .thenCompose(job -> removeTimer(found(job, id)))
                .thenCompose(job -> scheduleOrStore(JobDetails.builder().of(job).trigger(trigger).build())));
    }

    public abstract PublisherBuilder<ManageableJobHandle> doSchedule(JobDetails job, Optional<Trigger> trigger);

    @Override
    public CompletionStage<JobDetails> cancel(String id) {
        return cancel(jobRepository.get(id).thenApply(job -> found(job, id)));
    }

    /**
     * Removes the job's timer and the stored job, after storing it as canceled.
     */
    public CompletionStage<JobDetails> cancel(CompletionStage<JobDetails> futureJob) {
        // The save comes before the delete, so delete is handed the job in status CANCELED.
        return futureJob.thenCompose(this::removeTimer)
                .thenCompose(job -> jobRepository.save(withStatus(job, JobStatus.CANCELED)))
                .thenCompose(jobRepository::delete);
    }

    public abstract Publisher<ManageableJobHandle> doCancel(JobDetails job);

    @Override
    public Optional<ZonedDateTime> scheduled(String id) {
        // Empty unless this scheduler holds a timer for the id, for example when the job is beyond
        // the chunk or its timer has fired.
        return Optional.ofNullable(schedulerControl.get(id)).map(ManageableJobHandle::getScheduledTime);
    }

    public PublisherBuilder<JobDetails> handleJobExecutionSuccess(JobExecutionResponse response) {
        // A null job gives an empty stream, so a firing for a job that is gone, canceled or done
        // does nothing.
        return ReactiveStreams.fromCompletionStageNullable(activeJob(response.getJobId()))
                .flatMap(this::handleJobExecutionSuccess);
    }

    /**
     * Counts the firing that ran: the job moves to its next firing, or is executed when it has none.
     */
    public PublisherBuilder<JobDetails> handleJobExecutionSuccess(JobDetails job) {
        // The timer has fired and is dropped here; otherwise scheduled() would keep reporting it
        // and the periodic load would skip a next firing beyond the chunk.
        schedulerControl.remove(job.getId());
        Trigger trigger = job.getTrigger();
        // This moves the job's own trigger in place past the firing that ran, so hasNextFireTime
        // now gives the following one.
        trigger.nextFireTime();
        JobDetails executed = JobDetails.builder().of(job).executionCounter(job.getExecutionCounter() + 1).retries(0)
                .trigger(trigger).build();
        // Null means no firing is left, and the job is stored as EXECUTED with no timer.
        if (trigger.hasNextFireTime() == null) {
            LOGGER.debug("Job {} executed", job.getId());
            return ReactiveStreams.fromCompletionStage(jobRepository.save(withStatus(executed, JobStatus.EXECUTED)));
        }
        // A repeated job goes through the chunk check, so a next firing far ahead is only stored.
        return ReactiveStreams.fromCompletionStage(scheduleInChunk(withStatus(executed, JobStatus.SCHEDULED)));
    }

    /**
     * Retries the job after backoffRetryMillis while the retries fit in maxIntervalLimitToRetryMillis; then the job
     * ends in error.
     */
    public PublisherBuilder<JobDetails> handleJobExecutionError(JobExecutionResponse response) {
        return ReactiveStreams.fromCompletionStageNullable(activeJob(response.getJobId()))
                .flatMapCompletionStage(job -> {
                    schedulerControl.remove(job.getId());
                    int retries = job.getRetries() + 1;
                    // The check is retries × backoff ≤ limit. With 200 and 600, retries 1 to 3 fit
                    // (3 × 200 = 600). The fourth failure gives 800 > 600, so the job ends in
                    // ERROR with retries 3 after 4 calls.
                    if (retries * backoffRetryMillis <= maxIntervalLimitToRetryMillis) {
                        LOGGER.debug("Job {} failed ({}), retry {} in {} ms", job.getId(), response, retries, backoffRetryMillis);
                        // The retry time goes only to the timer; the job keeps its own trigger for
                        // the firings after a success.
                        Trigger retry = new PointInTimeTrigger(DateUtil.now().toInstant().toEpochMilli() + backoffRetryMillis);
                        return scheduleTimer(JobDetails.builder().of(job).retries(retries).build(), Optional.of(retry),
                                JobStatus.RETRY);
                    }
                    LOGGER.error("Job {} failed ({}), no retry left", job.getId(), response);
                    return jobRepository.save(withStatus(job, JobStatus.ERROR));
                });
    }

    public void setForceExecuteExpiredJobs(boolean forceExecuteExpiredJobs) {
        this.forceExecuteExpiredJobs = forceExecuteExpiredJobs;
    }

    private CompletionStage<JobDetails> scheduleOrStore(JobDetails job) {
        ZonedDateTime fireTime = DateUtil.fromDate(job.getTrigger().hasNextFireTime());
        if (fireTime.isBefore(DateUtil.now()) && !forceExecuteExpiredJobs) {
            LOGGER.warn("Job {} expired at {}: it is not executed, as forceExecuteExpiredJobs is off", job.getId(), fireTime);
            // A save is needed for a new job (no status, which becomes SCHEDULED) or to clear a
            // timer id. A stored job without a timer is left unwritten.
            return job.getStatus() == null || job.getScheduledId() != null
                    ? jobRepository.save(withStatus(job, Optional.ofNullable(job.getStatus()).orElse(JobStatus.SCHEDULED)))
                    : CompletableFuture.completedFuture(job);
        }
        return scheduleInChunk(job);
    }

    private CompletionStage<JobDetails> scheduleInChunk(JobDetails job) {
        // RETRY is kept, and any other status becomes SCHEDULED.
        JobStatus status = job.getStatus() == JobStatus.RETRY ? JobStatus.RETRY : JobStatus.SCHEDULED;
        ZonedDateTime fireTime = DateUtil.fromDate(job.getTrigger().hasNextFireTime());
        // Example: with a chunk of 1 minute, a job due in 75 s is stored with no timer id, and a
        // later load sets its timer.
        if (fireTime.isAfter(DateUtil.now().plusMinutes(schedulerChunkInMinutes))) {
            LOGGER.debug("Job {} fires at {}, beyond the scheduler chunk: a later load sets its timer", job.getId(), fireTime);
            return jobRepository.save(withStatus(job, status));
        }
        return scheduleTimer(job, Optional.empty(), status);
    }

    private CompletionStage<JobDetails> scheduleTimer(JobDetails job, Optional<Trigger> trigger, JobStatus status) {
        CompletableFuture<JobDetails> saved = new CompletableFuture<>();
        // The entry is registered before doSchedule, so a firing that comes before the save finds
        // it and waits.
        timerSaves.put(job.getId(), saved);
        return doSchedule(job, trigger).findFirst().run()
                .thenCompose(handle -> {
                    // With no handle, nothing is held here and the stored timer id is null.
                    handle.ifPresent(h -> schedulerControl.put(job.getId(), h));
                    return jobRepository.save(JobDetails.builder().of(job).status(status)
                            .scheduledId(handle.map(h -> String.valueOf(h.getId())).orElse(null)).build());
                })
                .whenComplete((result, error) -> {
                    // The two-argument remove drops only this call's entry, so a newer
                    // scheduleTimer for the same id keeps its own.
                    timerSaves.remove(job.getId(), saved);
                    // This completes on failure too (with null), so no firing waits forever;
                    // activeJob then reads the store anyway.
                    saved.complete(result);
                });
    }

    /**
     * @return the stored job once the save that followed its timer is done, when it is still to run
     */
    private CompletionStage<JobDetails> activeJob(String id) {
        // With no pending save, the read happens at once; only SCHEDULED or RETRY jobs count as
        // active.
        return timerSaves.getOrDefault(id, CompletableFuture.completedFuture(null))
                .thenCompose(saved -> jobRepository.get(id))
                .thenApply(job -> job != null && (job.getStatus() == JobStatus.SCHEDULED || job.getStatus() == JobStatus.RETRY)
                        ? job
                        : null);
    }

    private CompletionStage<JobDetails> removeTimer(JobDetails job) {
        ManageableJobHandle handle = job == null ? null : schedulerControl.remove(job.getId());
        if (handle == null) {
            return CompletableFuture.completedFuture(job);
        }
        // doCancel gets the id of the held handle, which can differ from the stored scheduledId.
        return ReactiveStreams.fromPublisher(doCancel(JobDetails.builder().of(job).scheduledId(String.valueOf(handle.getId())).build()))
                .ignore().run().thenApply(removed -> job);
    }

    /**
     * @return the job in the given status, with no timer
     */
    private static JobDetails withStatus(JobDetails job, JobStatus status) {
        // The timer id is cleared; scheduleTimer stores the new one when it sets a timer.
        return JobDetails.builder().of(job).status(status).scheduledId(null).build();
    }

    private static JobDetails found(JobDetails job, String id) {
        if (job == null) {
            throw new JobNotFoundException(id);
        }
        return job;
    }
}
