package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.Optional;

import org.kie.kogito.jobs.service.model.job.JobDetails;

/**
 * @param <T> what scheduling answers
 * @param <K> what cancelling answers
 */
public interface JobScheduler<T, K> {

    T schedule(JobDetails job);

    K cancel(String id);

    /**
     * @return when the timer this scheduler holds for the job fires, if it holds one
     */
    Optional<ZonedDateTime> scheduled(String id);
}
