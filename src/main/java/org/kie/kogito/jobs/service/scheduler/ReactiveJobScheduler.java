/*
 * Fixes the scheduler's types for reactive use: scheduling yields a Publisher of jobs, cancelling
 * yields a CompletionStage of the job, and reschedule yields a PublisherBuilder.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.timer.Trigger;
import org.reactivestreams.Publisher;

public interface ReactiveJobScheduler extends JobScheduler<Publisher<JobDetails>, CompletionStage<JobDetails>> {

    /**
     * Moves the stored job to the given trigger.
     */
    PublisherBuilder<JobDetails> reschedule(String id, Trigger trigger);
}
