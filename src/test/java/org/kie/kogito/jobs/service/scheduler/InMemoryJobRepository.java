package org.kie.kogito.jobs.service.scheduler;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.utils.DateUtil;

/**
 * The jobs of a test, kept in a map.
 */
class InMemoryJobRepository implements ReactiveJobRepository {

    final Map<String, JobDetails> jobs = new ConcurrentHashMap<>();

    @Override
    public CompletionStage<JobDetails> save(JobDetails job) {
        jobs.put(job.getId(), job);
        return CompletableFuture.completedFuture(job);
    }

    @Override
    public CompletionStage<JobDetails> merge(String id, JobDetails job) {
        return save(JobDetails.builder().of(jobs.get(id)).merge(job).build());
    }

    @Override
    public CompletionStage<JobDetails> get(String id) {
        return CompletableFuture.completedFuture(jobs.get(id));
    }

    @Override
    public CompletionStage<Boolean> exists(String id) {
        return CompletableFuture.completedFuture(jobs.containsKey(id));
    }

    @Override
    public CompletionStage<JobDetails> delete(String id) {
        return CompletableFuture.completedFuture(jobs.remove(id));
    }

    @Override
    public CompletionStage<JobDetails> delete(JobDetails job) {
        return delete(job.getId());
    }

    @Override
    public PublisherBuilder<JobDetails> findAll() {
        return ReactiveStreams.fromIterable(jobs.values());
    }

    @Override
    public PublisherBuilder<JobDetails> findByStatus(JobStatus... status) {
        return findAll().filter(job -> Arrays.asList(status).contains(job.getStatus()));
    }

    @Override
    public PublisherBuilder<JobDetails> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to,
            JobStatus... status) {
        return ReactiveStreams.fromIterable(jobs.values().stream()
                .filter(job -> Arrays.asList(status).contains(job.getStatus()))
                .filter(job -> fireTime(job) != null && !fireTime(job).isBefore(from) && !fireTime(job).isAfter(to))
                .sorted(Comparator.comparing(JobDetails::getPriority).reversed())
                .collect(Collectors.toList()));
    }

    static ZonedDateTime fireTime(JobDetails job) {
        Date time = job.getTrigger().hasNextFireTime();
        return time == null ? null : DateUtil.fromDate(time);
    }
}
