/*
 * Serves jobs as JSON under /jobs. create hands a new job to the scheduler; patch merges stored
 * fields and reschedules when a new expiration time is given; get reads the repository; delete
 * cancels through the scheduler. ScheduledJobAdapter converts the API Job to a JobDetails on the
 * way in and back to a ScheduledJob on the way out. Every method returns a CompletionStage, and
 * failures such as JobNotFoundException are left to the exception mappers.
 */
package org.kie.kogito.jobs.service.resource;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PATCH;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.api.Job;
import org.kie.kogito.jobs.service.adapter.ScheduledJobAdapter;
import org.kie.kogito.jobs.service.exception.JobNotFoundException;
import org.kie.kogito.jobs.service.model.ScheduledJob;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
@Path("/jobs")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public class JobResource {

    private static final Logger LOGGER = LoggerFactory.getLogger(JobResource.class);

    @Inject
    ReactiveJobRepository jobRepository;

    @Inject
    TimerDelegateJobScheduler scheduler;

    @POST
    public CompletionStage<ScheduledJob> create(Job job) {
        LOGGER.debug("REST create {}", job);
        JobDetails jobDetails = ScheduledJobAdapter.toNewJob(job);
        // Only the first item of the schedule publisher is used, and Optional::get throws
        // NoSuchElementException when that publisher completes empty.
        return ReactiveStreams.fromPublisher(scheduler.schedule(jobDetails)).findFirst().run()
                .thenApply(Optional::get)
                .thenApply(ScheduledJobAdapter::of);
    }

    /**
     * Takes the fields the job sets; a new expirationTime moves the job, with the repeatInterval and repeatLimit it
     * comes with.
     */
    @PATCH
    @Path("/{id}")
    public CompletionStage<ScheduledJob> patch(@PathParam("id") String id, Job job) {
        LOGGER.debug("REST patch {} with {}", id, job);
        // The merge runs first, so the stored fields are updated before the merged trigger goes to
        // reschedule. Without an expirationTime, the merged job is answered as it is.
        return jobRepository.merge(id, ScheduledJobAdapter.to(job))
                .thenCompose(merged -> job.getExpirationTime() == null ? CompletableFuture.completedFuture(merged)
                        : scheduler.reschedule(id, merged.getTrigger()).findFirst().run().thenApply(Optional::get))
                .thenApply(ScheduledJobAdapter::of);
    }

    @GET
    @Path("/{id}")
    public CompletionStage<ScheduledJob> get(@PathParam("id") String id) {
        return jobRepository.get(id)
                .thenApply(job -> {
                    // The repository answers null rather than failing, so the 404 is raised here.
                    if (job == null) {
                        throw new JobNotFoundException(id);
                    }
                    return ScheduledJobAdapter.of(job);
                });
    }

    @DELETE
    @Path("/{id}")
    public CompletionStage<ScheduledJob> delete(@PathParam("id") String id) {
        LOGGER.debug("REST delete {}", id);
        return scheduler.cancel(id).thenApply(ScheduledJobAdapter::of);
    }
}
