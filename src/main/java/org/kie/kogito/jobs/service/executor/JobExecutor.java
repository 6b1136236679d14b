package org.kie.kogito.jobs.service.executor;

import java.util.concurrent.CompletionStage;

import org.kie.kogito.jobs.service.model.job.JobDetails;

public interface JobExecutor {

    /**
     * Runs the job; its outcome is published on the job success or error stream.
     */
    CompletionStage<JobDetails> execute(CompletionStage<JobDetails> job);
}
