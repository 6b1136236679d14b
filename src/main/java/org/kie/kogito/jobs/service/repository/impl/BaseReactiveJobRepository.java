/*
 * Shared behaviour of the job repositories, built on the storage calls a subclass supplies. save
 * stamps lastUpdate with the current time, stores the copy through doSave and passes the stored
 * job to JobStreams, so every save also emits a status change event. merge reads the current job,
 * combines it with the given fields and then goes through save.
 */
package org.kie.kogito.jobs.service.repository.impl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

import org.kie.kogito.jobs.service.exception.JobNotFoundException;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.kie.kogito.jobs.service.utils.DateUtil;

import io.vertx.core.Vertx;

public abstract class BaseReactiveJobRepository implements ReactiveJobRepository {

    private Vertx vertx;
    private JobStreams jobStreams;

    protected BaseReactiveJobRepository() {
    }

    public BaseReactiveJobRepository(Vertx vertx, JobStreams jobStreams) {
        this.vertx = vertx;
        this.jobStreams = jobStreams;
    }

    /**
     * Runs a blocking function on a Vert.x worker thread.
     */
    public <T> CompletionStage<T> runAsync(Supplier<T> function) {
        // A supplier that throws fails executeBlocking, and the future then completes
        // exceptionally with that cause.
        CompletableFuture<T> future = new CompletableFuture<>();
        vertx.<T> executeBlocking(promise -> promise.complete(function.get()), result -> {
            if (result.succeeded()) {
                future.complete(result.result());
            } else {
                future.completeExceptionally(result.cause());
            }
        });
        return future;
    }

    @Override
    public CompletionStage<JobDetails> save(JobDetails job) {
        return doSave(JobDetails.builder().of(job).lastUpdate(DateUtil.now()).build())
                .thenApply(jobStreams::publishJobStatusChange);
    }

    public abstract CompletionStage<JobDetails> doSave(JobDetails job);

    @Override
    public CompletionStage<JobDetails> merge(String id, JobDetails job) {
        // A patch with a null id keeps the path id. Only a different id is refused, as a failed
        // stage rather than a thrown exception, and before anything is read.
        if (job.getId() != null && !id.equals(job.getId())) {
            return CompletableFuture.failedFuture(new IllegalArgumentException("The id of job " + id + " cannot be changed"));
        }
        return get(id).thenCompose(current -> {
            if (current == null) {
                // Thrown inside thenCompose, so callers see it wrapped in a CompletionException.
                throw new JobNotFoundException(id);
            }
            return save(JobDetails.builder().of(current).merge(job).build());
        });
    }

    @Override
    public CompletionStage<JobDetails> delete(JobDetails job) {
        return delete(job.getId());
    }
}
