package org.kie.kogito.jobs.service.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.scheduler.impl.TimerDelegateJobScheduler;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.impl.PointInTimeTrigger;
import org.reactivestreams.Publisher;

class JobSchedulerManagerTest {

    private final InMemoryJobRepository repository = new InMemoryJobRepository();

    private final List<String> scheduled = new ArrayList<>(List.of("held"));

    private void store(String id, JobStatus status, long inMinutes, int priority) {
        repository.save(JobDetails.builder().id(id).status(status).priority(priority)
                .trigger(new PointInTimeTrigger(DateUtil.now().plusMinutes(inMinutes).toInstant().toEpochMilli())).build());
    }

    @Test
    void loadsTheActiveJobsOfTheWindowByPriority() {
        JobSchedulerManager manager = new JobSchedulerManager();
        manager.loadJobFromCurrentTimeIntervalInMinutes = 60;
        manager.schedulerChunkInMinutes = 10;
        manager.repository = repository;
        manager.scheduler = new TimerDelegateJobScheduler() {
            @Override
            public Optional<ZonedDateTime> scheduled(String id) {
                return scheduled.contains(id) ? Optional.of(DateUtil.now()) : Optional.empty();
            }

            @Override
            public Publisher<JobDetails> schedule(JobDetails job) {
                scheduled.add(job.getId());
                return ReactiveStreams.of(job).buildRs();
            }
        };
        store("past", JobStatus.SCHEDULED, -30, 1);
        store("retry", JobStatus.RETRY, 5, 2);
        store("held", JobStatus.SCHEDULED, 1, 3);
        store("too-old", JobStatus.SCHEDULED, -90, 3);
        store("too-late", JobStatus.SCHEDULED, 20, 3);
        store("executed", JobStatus.EXECUTED, 5, 3);

        manager.loadJobDetails();
        assertEquals(List.of("held", "retry", "past"), scheduled);

        store("missed", JobStatus.SCHEDULED, -5, 3);
        store("next", JobStatus.SCHEDULED, 8, 1);
        manager.loadJobDetails();
        assertEquals(List.of("held", "retry", "past", "next"), scheduled);
    }
}
