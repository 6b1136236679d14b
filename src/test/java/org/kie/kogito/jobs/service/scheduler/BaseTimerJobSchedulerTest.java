package org.kie.kogito.jobs.service.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.model.JobExecutionResponse;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.model.job.ManageableJobHandle;
import org.kie.kogito.jobs.service.model.job.Recipient;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.Trigger;
import org.kie.kogito.timer.impl.IntervalTrigger;
import org.kie.kogito.timer.impl.PointInTimeTrigger;
import org.reactivestreams.Publisher;

class BaseTimerJobSchedulerTest {

    private final InMemoryJobRepository repository = new InMemoryJobRepository();

    /**
     * Records the timers it is asked to set.
     */
    private class TimerScheduler extends BaseTimerJobScheduler {

        final List<ZonedDateTime> timers = new ArrayList<>();

        TimerScheduler(long backoffRetryMillis, long maxIntervalLimitToRetryMillis, boolean forceExecuteExpiredJobs) {
            super(repository, backoffRetryMillis, maxIntervalLimitToRetryMillis, 10, forceExecuteExpiredJobs);
        }

        @Override
        public PublisherBuilder<ManageableJobHandle> doSchedule(JobDetails job, Optional<Trigger> trigger) {
            ZonedDateTime time = DateUtil.fromDate(trigger.orElse(job.getTrigger()).hasNextFireTime());
            timers.add(time);
            return ReactiveStreams.of(new ManageableJobHandle(timers.size(), time));
        }

        @Override
        public Publisher<ManageableJobHandle> doCancel(JobDetails job) {
            return ReactiveStreams.<ManageableJobHandle> empty().buildRs();
        }

        JobDetails schedule(String id, Trigger trigger) {
            return ReactiveStreams.fromPublisher(schedule(JobDetails.builder().id(id).recipient(new Recipient("http://localhost/"))
                    .trigger(trigger).build())).findFirst().run().toCompletableFuture().join().orElseThrow();
        }

        Optional<JobDetails> outcome(PublisherBuilder<JobDetails> handling) {
            return handling.findFirst().run().toCompletableFuture().join();
        }
    }

    private static long inMillis(long millis) {
        return System.currentTimeMillis() + millis;
    }

    private static JobExecutionResponse response(String id) {
        return new JobExecutionResponse(id, "500", "failed", DateUtil.now());
    }

    @Test
    void failedJobIsRetriedWhileTheRetriesFitThenInError() {
        TimerScheduler scheduler = new TimerScheduler(100, 300, true);
        scheduler.schedule("job", new PointInTimeTrigger(inMillis(1_000)));
        for (int retry = 1; retry <= 3; retry++) {
            JobDetails retried = scheduler.outcome(scheduler.handleJobExecutionError(response("job"))).orElseThrow();
            assertEquals(JobStatus.RETRY, retried.getStatus());
            assertEquals(retry, retried.getRetries());
            assertEquals(String.valueOf(retry + 1), retried.getScheduledId());
            ZonedDateTime timer = scheduler.timers.get(retry);
            assertTrue(timer.isAfter(DateUtil.now()) && timer.isBefore(DateUtil.now().plusNanos(150_000_000)), timer.toString());
        }
        JobDetails failed = scheduler.outcome(scheduler.handleJobExecutionError(response("job"))).orElseThrow();
        assertEquals(JobStatus.ERROR, failed.getStatus());
        assertNull(failed.getScheduledId());
        assertEquals(4, scheduler.timers.size());
        assertFalse(scheduler.scheduled("job").isPresent());
        assertFalse(scheduler.outcome(scheduler.handleJobExecutionError(response("job"))).isPresent());
        assertFalse(scheduler.outcome(scheduler.handleJobExecutionSuccess(response("unknown"))).isPresent());
    }

    @Test
    void successMovesARepeatedJobToItsNextFiringUntilItsLimit() {
        TimerScheduler scheduler = new TimerScheduler(100, 300, true);
        long start = inMillis(1_000);
        scheduler.schedule("job", new IntervalTrigger(new Date(start), 60_000, 2, 0));
        scheduler.outcome(scheduler.handleJobExecutionError(response("job")));

        JobDetails next = scheduler.outcome(scheduler.handleJobExecutionSuccess(response("job"))).orElseThrow();
        assertEquals(JobStatus.SCHEDULED, next.getStatus());
        assertEquals(1, next.getExecutionCounter());
        assertEquals(0, next.getRetries());
        assertEquals(start + 60_000, scheduler.timers.get(2).toInstant().toEpochMilli());
        assertTrue(scheduler.scheduled("job").isPresent());

        JobDetails executed = scheduler.outcome(scheduler.handleJobExecutionSuccess(response("job"))).orElseThrow();
        assertEquals(JobStatus.EXECUTED, executed.getStatus());
        assertEquals(2, executed.getExecutionCounter());
        assertEquals(3, scheduler.timers.size());
    }

    @Test
    void pastDueJobRunsAtOnceOnlyWhenForced() {
        TimerScheduler notForced = new TimerScheduler(100, 300, false);
        JobDetails stored = notForced.schedule("job", new PointInTimeTrigger(inMillis(-1_000)));
        assertEquals(JobStatus.SCHEDULED, stored.getStatus());
        assertTrue(notForced.timers.isEmpty());
        JobDetails loaded = ReactiveStreams.fromPublisher(notForced.schedule(stored)).findFirst().run().toCompletableFuture()
                .join().orElseThrow();
        assertSame(stored, loaded);
        assertSame(stored, repository.jobs.get("job"));
        assertTrue(notForced.timers.isEmpty());
        notForced.schedule("timed", new PointInTimeTrigger(inMillis(1_000)));
        JobDetails moved = notForced.reschedule("timed", new PointInTimeTrigger(inMillis(-1_000))).findFirst().run()
                .toCompletableFuture().join().orElseThrow();
        assertNull(moved.getScheduledId());
        assertSame(moved, repository.jobs.get("timed"));
        assertFalse(notForced.scheduled("timed").isPresent());

        TimerScheduler forced = new TimerScheduler(100, 300, true);
        assertEquals("1", ReactiveStreams.fromPublisher(forced.schedule(stored)).findFirst().run().toCompletableFuture().join()
                .orElseThrow().getScheduledId());
        assertEquals(1, forced.timers.size());
    }

    @Test
    void onlyAJobWithinTheSchedulerChunkGetsATimer() {
        TimerScheduler scheduler = new TimerScheduler(100, 300, true);
        JobDetails later = scheduler.schedule("later", new PointInTimeTrigger(inMillis(11 * 60_000)));
        assertEquals(JobStatus.SCHEDULED, later.getStatus());
        assertNull(later.getScheduledId());
        assertTrue(scheduler.timers.isEmpty());
        assertEquals("1", scheduler.schedule("sooner", new PointInTimeTrigger(inMillis(9 * 60_000))).getScheduledId());
    }
}
