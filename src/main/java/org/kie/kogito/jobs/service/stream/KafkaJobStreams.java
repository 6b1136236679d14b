/*
 * Listens on the status-change events channel. When kogito.jobs-service.events-support is true, it
 * wraps each job, as a ScheduledJob, in a JobCloudEvent of type JobEvent with source /jobs, and
 * sends the event as a JSON string. With the setting off, events are consumed and dropped.
 */
package org.kie.kogito.jobs.service.stream;

import java.net.URI;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.messaging.Acknowledgment;
import org.eclipse.microprofile.reactive.messaging.Channel;
import org.eclipse.microprofile.reactive.messaging.Emitter;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.eclipse.microprofile.reactive.messaging.OnOverflow;
import org.kie.kogito.jobs.api.event.JobCloudEvent;
import org.kie.kogito.jobs.service.adapter.ScheduledJobAdapter;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Publishes each job status change as a JSON cloud event on the job status channel (Kafka), when events support is on.
 */
@ApplicationScoped
public class KafkaJobStreams {

    private static final Logger LOGGER = LoggerFactory.getLogger(KafkaJobStreams.class);

    public static final String JOB_STATUS_EVENTS = "kogito-job-service-job-status-events";
    public static final String JOB_STATUS_EVENT_TYPE = "JobEvent";
    public static final URI JOB_STATUS_EVENT_SOURCE = URI.create("/jobs");

    @Inject
    ObjectMapper objectMapper;

    /**
     * LATEST keeps only the newest unsent event when downstream cannot keep up, so earlier status
     * changes can be dropped under pressure.
     */
    @Inject
    @Channel(JOB_STATUS_EVENTS)
    @OnOverflow(OnOverflow.Strategy.LATEST)
    Emitter<String> emitter;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.events-support")
    boolean eventsSupport;

    @Incoming(JobStreams.JOB_STATUS_CHANGE_EVENTS)
    @Acknowledgment(Acknowledgment.Strategy.PRE_PROCESSING)
    public void jobStatusChangeKafkaPublisher(JobDetails job) {
        if (!eventsSupport) {
            return;
        }
        try {
            emitter.send(objectMapper.writeValueAsString(
                    new JobCloudEvent<>(JOB_STATUS_EVENT_TYPE, JOB_STATUS_EVENT_SOURCE, ScheduledJobAdapter.of(job))));
        } catch (Exception e) {
            LOGGER.error("Error publishing the status change of job {}", job, e);
        }
    }
}
