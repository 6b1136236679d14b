/*
 * Wires the in-memory messaging channels. The publish methods send on job-error, job-success or
 * job-status-change and return their argument, so they fit inside a thenApply chain. One processor
 * per channel relays each item to the matching events channel and logs it. The success and
 * status-change relays are broadcast, so more than one consumer can read them; the error relay is
 * not.
 */
package org.kie.kogito.jobs.service.stream;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Channel;
import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.OnOverflow;
import org.eclipse.microprofile.reactive.messaging.Outgoing;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.smallrye.reactive.messaging.annotations.Broadcast;

/**
 * The in-memory streams of the service: job outcomes (success, error) and job status changes.
 */
@ApplicationScoped
public class JobStreams {

    private static final Logger LOGGER = LoggerFactory.getLogger(JobStreams.class);

    public static final String JOB_ERROR = "job-error";
    public static final String JOB_ERROR_EVENTS = "job-error-events";
    public static final String JOB_SUCCESS = "job-success";
    public static final String JOB_SUCCESS_EVENTS = "job-success-events";
    public static final String JOB_STATUS_CHANGE = "job-status-change";
    public static final String JOB_STATUS_CHANGE_EVENTS = "job-status-change-events";

    /**
     * Up to 10000 error responses are buffered when downstream falls behind; the other two
     * emitters keep the default overflow strategy.
     */
    @Inject
    @Channel(JOB_ERROR)
    @OnOverflow(value = OnOverflow.Strategy.BUFFER, bufferSize = 10000)
    Emitter<JobExecutionResponse> jobErrorEmitter;

    @Inject
    @Channel(JOB_STATUS_CHANGE)
    Emitter<JobDetails> jobStatusChangeEmitter;

    @Inject
    @Channel(JOB_SUCCESS)
    Emitter<JobExecutionResponse> jobSuccessEmitter;

    public JobExecutionResponse publishJobError(JobExecutionResponse response) {
        jobErrorEmitter.send(response);
        return response;
    }

    public JobExecutionResponse publishJobSuccess(JobExecutionResponse response) {
        jobSuccessEmitter.send(response);
        return response;
    }

    /**
     * BaseReactiveJobRepository.save calls this with the stored job, so every save emits, whether
     * or not the status changed.
     */
    public JobDetails publishJobStatusChange(JobDetails job) {
        jobStatusChangeEmitter.send(job);
        return job;
    }

    @Incoming(JOB_ERROR)
    @Outgoing(JOB_ERROR_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public JobExecutionResponse jobErrorBroadcast(JobExecutionResponse response) {
        LOGGER.debug("Job error {}", response);
        return response;
    }

    @Incoming(JOB_SUCCESS)
    @Outgoing(JOB_SUCCESS_EVENTS)
    @Broadcast
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public JobExecutionResponse jobSuccessBroadcast(JobExecutionResponse response) {
        LOGGER.debug("Job success {}", response);
        return response;
    }

    /**
     * KafkaJobStreams consumes the events channel this relay produces.
     */
    @Incoming(JOB_STATUS_CHANGE)
    @Outgoing(JOB_STATUS_CHANGE_EVENTS)
    @Broadcast
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public JobDetails jobStatusChangeBroadcast(JobDetails job) {
        LOGGER.debug("Job status change {}", job);
        return job;
    }
}
