package org.kie.kogito.jobs.service.repository;

import java.time.ZonedDateTime;
import java.util.concurrent.CompletionStage;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;

public interface ReactiveJobRepository {

    /**
     * Stores the job, a new one or over the one with its id, and publishes its status.
     */
    CompletionStage<JobDetails> save(JobDetails job);

    /**
     * Stores the job with its id, taking the fields that the given job sets.
     */
    CompletionStage<JobDetails> merge(String id, JobDetails job);

    /**
     * @return the job, or null when there is none with that id
     */
    CompletionStage<JobDetails> get(String id);

    CompletionStage<Boolean> exists(String id);

    /**
     * @return the job deleted, or null when there was none with that id
     */
    CompletionStage<JobDetails> delete(String id);

    CompletionStage<JobDetails> delete(JobDetails job);

    PublisherBuilder<JobDetails> findAll();

    PublisherBuilder<JobDetails> findByStatus(JobStatus... status);

    /**
     * @return the jobs in one of the given status that fire between the two times, highest priority first, then the
     *         earliest
     */
    PublisherBuilder<JobDetails> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to,
            JobStatus... status);
}
