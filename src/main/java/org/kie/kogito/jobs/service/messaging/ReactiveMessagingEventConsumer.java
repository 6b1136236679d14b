/*
 * Turns each incoming request message into a scheduler call. A create request is first validated
 * and converted; the repository's answer on whether its id exists then picks between rescheduling
 * with the new trigger and scheduling the whole job. A cancel request passes its id straight to
 * the scheduler. Acknowledgment is manual, so the message is acked only after the chosen action
 * completes, and a failure leaves it to the retry and fallback.
 */
package org.kie.kogito.jobs.service.messaging;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.faulttolerance.ExecutionContext;
import org.eclipse.microprofile.faulttolerance.Fallback;
import org.eclipse.microprofile.faulttolerance.FallbackHandler;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.Message;
import org.kie.kogito.jobs.api.event.CancelJobRequestEvent;
import org.kie.kogito.jobs.api.event.CreateProcessInstanceJobRequestEvent;
import org.kie.kogito.jobs.api.event.JobCloudEvent;
import org.kie.kogito.jobs.service.adapter.ScheduledJobAdapter;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.smallrye.common.annotation.NonBlocking;
import io.smallrye.mutiny.Uni;

/**
 * Takes the job requests that come as cloud events: a create request schedules its job (a stored one is rescheduled),
 * a cancel request cancels it. A request that fails is retried, then nacked.
 */
@ApplicationScoped
public class ReactiveMessagingEventConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReactiveMessagingEventConsumer.class);

    /**
     * The incoming channel configuration must use this exact string.
     */
    public static final String KOGITO_JOB_SERVICE_JOB_REQUEST_EVENTS = "kogito-job-service-job-request-events";

    @Inject
    TimerDelegateJobScheduler scheduler;

    @Inject
    ReactiveJobRepository jobRepository;

    @Incoming(KOGITO_JOB_SERVICE_JOB_REQUEST_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.MANUAL)
    @NonBlocking
    @Retry(maxRetries = 3, delay = 500)
    @Fallback(NackHandler.class)
    public Uni<Void> onKogitoServiceRequest(Message<JobCloudEvent<?>> message) {
        JobCloudEvent<?> event = message.getPayload();
        LOGGER.debug("Job request received: {}", event);
        Uni<?> handled;
        if (event instanceof CreateProcessInstanceJobRequestEvent) {
            // toNewJob throws for a missing id, expiration time or callback endpoint; retry and
            // fallback handle that exception like a failed Uni.
            JobDetails job = ScheduledJobAdapter.toNewJob(((CreateProcessInstanceJobRequestEvent) event).getData());
            handled = Uni.createFrom().completionStage(jobRepository.exists(job.getId()))
                    .onItem().transformToUni(exists -> exists
                            ? Uni.createFrom().publisher(scheduler.reschedule(job.getId(), job.getTrigger()).buildRs())
                            : Uni.createFrom().publisher(scheduler.schedule(job)));
        } else if (event instanceof CancelJobRequestEvent) {
            handled = Uni.createFrom().completionStage(scheduler.cancel(((CancelJobRequestEvent) event).getData()));
        } else {
            // Any other event type fails, so after the retries it is nacked rather than acked.
            handled = Uni.createFrom().failure(new IllegalArgumentException("Not a job request: " + event));
        }
        // The item of the chosen action is ignored; only its completion triggers the ack.
        return handled.onItem().transformToUni(done -> Uni.createFrom().completionStage(message.ack()));
    }

    /**
     * Nacks a request that still fails after its retries.
     */
    public static class NackHandler implements FallbackHandler<Uni<Void>> {

        @Override
        public Uni<Void> handle(ExecutionContext context) {
            // The first parameter is the message, matching the single parameter of
            // onKogitoServiceRequest.
            Message<?> message = (Message<?>) context.getParameters()[0];
            LOGGER.error("Job request {} failed", message.getPayload(), context.getFailure());
            return Uni.createFrom().completionStage(message.nack(context.getFailure()));
        }
    }
}
