/*
 * Startup runs one load straight away and then registers the periodic one, since a Vert.x periodic
 * timer first fires only after its delay. Each load asks the repository for SCHEDULED and RETRY
 * jobs in a time window and skips jobs that already have a timer. It hands the rest one by one to
 * TimerDelegateJobScheduler.schedule, which stores them and sets their timers. The initialLoading
 * flag is the only state shared between loads, and it widens the window of the first load alone.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.quarkus.runtime.StartupEvent;
import io.vertx.mutiny.core.Vertx;

/**
 * Gives timers to the stored jobs still to run: at start, those due from loadJobFromCurrentTimeIntervalInMinutes ago,
 * and then every loadJobIntervalInMinutes those due from now, up to schedulerChunkInMinutes ahead.
 */
@ApplicationScoped
public class JobSchedulerManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(JobSchedulerManager.class);

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes")
    long loadJobFromCurrentTimeIntervalInMinutes;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.loadJobIntervalInMinutes")
    long loadJobIntervalInMinutes;

    @Inject
    ReactiveJobRepository repository;

    @Inject
    TimerDelegateJobScheduler scheduler;

    @Inject
    @ConfigProperty(name = "kogito.jobs-service.schedulerChunkInMinutes")
    long schedulerChunkInMinutes;

    @Inject
    Vertx vertx;

    private final AtomicBoolean initialLoading = new AtomicBoolean(true);

    public void onStartup(@Observes StartupEvent startupEvent) {
        loadJobDetails();
        // The interval is in milliseconds: for example, loadJobIntervalInMinutes = 1 gives 60000.
        // A value of 0 would make setPeriodic throw, since Vert.x rejects delays below 1 ms.
        vertx.setPeriodic(TimeUnit.MINUTES.toMillis(loadJobIntervalInMinutes), id -> loadJobDetails());
    }

    public void loadJobDetails() {
        ZonedDateTime now = DateUtil.now();
        // getAndSet(false) is atomic, so only one call ever gets the backward window, even if a
        // periodic load races the startup one. For example, if now is 10:00 and the interval is
        // 60, the first load starts at 09:00 and later loads start at 10:00.
        ZonedDateTime from = initialLoading.getAndSet(false) ? now.minusMinutes(loadJobFromCurrentTimeIntervalInMinutes) : now;
        ZonedDateTime to = now.plusMinutes(schedulerChunkInMinutes);
        LOGGER.debug("Loading the jobs due from {} to {}", from, to);
        // Windows overlap: a load at 10:00 with a 10-minute chunk covers up to 10:10, and the next
        // load covers 10:01–10:11. The filter keeps a job that already holds a timer from getting
        // a second one.
        repository.findByStatusBetweenDatesOrderByPriority(from, to, JobStatus.SCHEDULED, JobStatus.RETRY)
                .filter(job -> scheduler.scheduled(job.getId()).isEmpty())
                .flatMapCompletionStage(job -> ReactiveStreams.fromPublisher(scheduler.schedule(job)).findFirst().run()
                        .exceptionally(error -> {
                            // A failed schedule becomes an empty Optional, so one bad job does not
                            // fail the stream and the remaining jobs still load.
                            LOGGER.error("Error loading job {}", job.getId(), error);
                            return Optional.empty();
                        }))
                .forEach(job -> job.ifPresent(loaded -> LOGGER.debug("Loaded job {}", loaded)))
                .run()
                .whenComplete((done, error) -> {
                    // Only a failure of the query or of the stream itself gets here. Nothing
                    // awaits the stage, so loadJobDetails returns before the loading is done.
                    if (error != null) {
                        LOGGER.error("Error loading the jobs due from {} to {}", from, to, error);
                    }
                });
    }
}
