/*
 * Supplies the timer operations under the inherited scheduling logic. doSchedule sets a timer
 * through VertxTimerServiceScheduler, and doCancel removes it by the Vert.x timer id stored as the
 * job's scheduledId. When a timer fires, its job is handed to HttpJobExecutor. The outcomes return
 * on the success and error event channels, where the two processors pass them to the inherited
 * handlers and reduce each result to a Boolean.
 */
package org.kie.kogito.jobs.service.scheduler.impl;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.executor.HttpJobExecutor;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.BaseTimerJobScheduler;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.kie.kogito.timer.JobContext;
import org.kie.kogito.timer.JobHandle;
import org.kie.kogito.timer.Trigger;
import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets the timers of the scheduled jobs on {@link VertxTimerServiceScheduler}; a timer runs its job through
 * {@link HttpJobExecutor}, whose outcome comes back on the job success and error streams.
 */
@ApplicationScoped
public class TimerDelegateJobScheduler extends BaseTimerJobScheduler {

    private static final Logger LOGGER = LoggerFactory.getLogger(TimerDelegateJobScheduler.class);

    private HttpJobExecutor jobExecutor;

    private VertxTimerServiceScheduler delegate;

    protected TimerDelegateJobScheduler() {
    }

    @Inject
    public TimerDelegateJobScheduler(ReactiveJobRepository jobRepository,
            @ConfigProperty(name = "kogito.jobs-service.backoffRetryMillis") long backoffRetryMillis,
            @ConfigProperty(name = "kogito.jobs-service.maxIntervalLimitToRetryMillis") long maxIntervalLimitToRetryMillis,
            @ConfigProperty(name = "kogito.jobs-service.schedulerChunkInMinutes") long schedulerChunkInMinutes,
            @ConfigProperty(name = "kogito.jobs-service.forceExecuteExpiredJobs") boolean forceExecuteExpiredJobs,
            HttpJobExecutor jobExecutor, VertxTimerServiceScheduler delegate) {
        // The four configuration values are only passed on to the base class.
        super(jobRepository, backoffRetryMillis, maxIntervalLimitToRetryMillis, schedulerChunkInMinutes, forceExecuteExpiredJobs);
        this.jobExecutor = jobExecutor;
        this.delegate = delegate;
    }

    @Override
    public PublisherBuilder<ManageableJobHandle> doSchedule(JobDetails job, Optional<Trigger> trigger) {
        LOGGER.debug("Setting the timer of job {}", job.getId());
        // ofNullable yields an empty stream when scheduleJob returns null, which it does for a
        // trigger with no next fire time. A trigger given here takes precedence over the job's
        // own.
        return ReactiveStreams.ofNullable(delegate.scheduleJob(
                ctx -> {
                    LOGGER.debug("Timer {} fired for job {}", ctx.getJobHandle().getId(), job.getId());
                    // The callback captures the job as it was when scheduled, so later changes to
                    // the stored job are not seen by this timer.
                    jobExecutor.execute(CompletableFuture.completedFuture(job));
                },
                new DelegateJobContext(),
                trigger.orElse(job.getTrigger())));
    }

    @Override
    public Publisher<ManageableJobHandle> doCancel(JobDetails job) {
        LOGGER.debug("Removing the timer of job {}", job.getId());
        // A handle that holds only the id is enough, because removeJob matches by id. parseLong
        // throws NumberFormatException for a scheduledId that is not a number. The filter emits
        // the handle only when Vert.x reports the timer cancelled, so a timer that already fired
        // gives an empty publisher.
        return ReactiveStreams.of(new ManageableJobHandle(Long.parseLong(job.getScheduledId()), null))
                .filter(delegate::removeJob)
                .buildRs();
    }

    /**
     * Each message is acknowledged on arrival, before its handling starts.
     */
    @Incoming(JobStreams.JOB_SUCCESS_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public CompletionStage<Boolean> jobSuccessProcessor(JobExecutionResponse response) {
        return handled(handleJobExecutionSuccess(response), response);
    }

    @Incoming(JobStreams.JOB_ERROR_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public CompletionStage<Boolean> jobErrorProcessor(JobExecutionResponse response) {
        return handled(handleJobExecutionError(response), response);
    }

    /**
     * @return whether a job took the outcome; never failed, so that the stream goes on
     */
    private static CompletionStage<Boolean> handled(PublisherBuilder<JobDetails> job, JobExecutionResponse response) {
        // findFirst stops reading the handler's publisher after its first item.
        return job.findFirst().run()
                .thenApply(Optional::isPresent)
                .exceptionally(error -> {
                    LOGGER.error("Error handling the outcome {}", response, error);
                    return false;
                });
    }

    /**
     * Holds the handle that scheduleJob sets on it; the fired callback reads the handle back for
     * its log line.
     */
    private static class DelegateJobContext implements JobContext {

        private JobHandle jobHandle;

        @Override
        public JobHandle getJobHandle() {
            return jobHandle;
        }

        @Override
        public void setJobHandle(JobHandle jobHandle) {
            this.jobHandle = jobHandle;
        }
    }
}
