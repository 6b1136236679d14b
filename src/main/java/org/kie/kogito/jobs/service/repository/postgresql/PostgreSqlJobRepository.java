/*
 * Stores jobs in the PostgreSQL table job_details through the reactive PgPool client, one row per
 * job id. The queries that read or return jobs use the same eleven columns. from turns a row back
 * into a JobDetails; first takes the single row of a keyed query, and find streams every row of a
 * list query. Writes are upserts, so save creates or replaces in one statement. Mutiny results are
 * converted to a CompletionStage or wrapped as a PublisherBuilder to fit the repository interface.
 */
package org.kie.kogito.jobs.service.repository.postgresql;

import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.reactive.streams.operators.PublisherBuilder;
import org.eclipse.microprofile.reactive.streams.operators.ReactiveStreams;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.job.JobDetails;
import org.kie.kogito.jobs.service.repository.ReactiveJobRepository;
import org.kie.kogito.jobs.service.repository.impl.BaseReactiveJobRepository;
import org.kie.kogito.jobs.service.repository.marshaller.RecipientMarshaller;
import org.kie.kogito.jobs.service.repository.marshaller.TriggerMarshaller;
import org.kie.kogito.jobs.service.stream.JobStreams;
import org.kie.kogito.jobs.service.utils.DateUtil;
import org.kie.kogito.timer.Trigger;

import io.smallrye.mutiny.Multi;
import io.vertx.core.Vertx;
import io.vertx.mutiny.pgclient.PgPool;
import io.vertx.mutiny.sqlclient.Row;
import io.vertx.mutiny.sqlclient.RowSet;
import io.vertx.mutiny.sqlclient.Tuple;

@ApplicationScoped
public class PostgreSqlJobRepository extends BaseReactiveJobRepository implements ReactiveJobRepository {

    private static final String JOB_DETAILS_TABLE = "job_details";

    /**
     * The order of these columns matches the $1 to $11 parameters of the insert. from reads by
     * column name, so only the insert depends on this order.
     */
    private static final String JOB_DETAILS_COLUMNS = "id, status, last_update, retries, execution_counter, scheduled_id, "
            + "priority, payload, recipient, job_trigger, fire_time";

    private PgPool client;

    private TriggerMarshaller triggerMarshaller;

    private RecipientMarshaller recipientMarshaller;

    /**
     * Leaves every dependency null; only the injecting constructor gives a repository that can run
     * queries.
     */
    PostgreSqlJobRepository() {
        this(null, null, null, null, null);
    }

    @Inject
    public PostgreSqlJobRepository(Vertx vertx, JobStreams jobStreams, PgPool client,
            TriggerMarshaller triggerMarshaller, RecipientMarshaller recipientMarshaller) {
        super(vertx, jobStreams);
        this.client = client;
        this.triggerMarshaller = triggerMarshaller;
        this.recipientMarshaller = recipientMarshaller;
    }

    @Override
    public CompletionStage<JobDetails> doSave(JobDetails job) {
        // On an id conflict the other ten columns are all overwritten, so a save replaces the
        // whole row; RETURNING gives back the stored row for first. A null status or lastUpdate is
        // stored as NULL. fire_time is the trigger's next fire time, and it is NULL when there is
        // no trigger or the trigger has no next fire time.
        return client.preparedQuery("INSERT INTO " + JOB_DETAILS_TABLE + " (" + JOB_DETAILS_COLUMNS + ") "
                + "VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11) "
                + "ON CONFLICT (id) DO UPDATE SET status = $2, last_update = $3, retries = $4, execution_counter = $5, "
                + "scheduled_id = $6, priority = $7, payload = $8, recipient = $9, job_trigger = $10, fire_time = $11 "
                + "RETURNING " + JOB_DETAILS_COLUMNS)
                .execute(Tuple.tuple(Arrays.asList(job.getId(),
                        Optional.ofNullable(job.getStatus()).map(Enum::name).orElse(null),
                        Optional.ofNullable(job.getLastUpdate()).map(ZonedDateTime::toOffsetDateTime).orElse(null),
                        job.getRetries(),
                        job.getExecutionCounter(),
                        job.getScheduledId(),
                        job.getPriority(),
                        job.getPayload(),
                        recipientMarshaller.marshall(job.getRecipient()),
                        triggerMarshaller.marshall(job.getTrigger()),
                        Optional.ofNullable(job.getTrigger()).map(Trigger::hasNextFireTime).map(DateUtil::fromDate)
                                .map(ZonedDateTime::toOffsetDateTime).orElse(null))))
                .onItem().transform(this::first)
                .convert().toCompletionStage();
    }

    @Override
    public CompletionStage<JobDetails> get(String id) {
        // Resolves to null rather than failing when no row has the id, because first returns null
        // on an empty set.
        return client.preparedQuery("SELECT " + JOB_DETAILS_COLUMNS + " FROM " + JOB_DETAILS_TABLE + " WHERE id = $1")
                .execute(Tuple.of(id))
                .onItem().transform(this::first)
                .convert().toCompletionStage();
    }

    @Override
    public CompletionStage<Boolean> exists(String id) {
        // Reads only the id column and answers true when a row matches.
        return client.preparedQuery("SELECT id FROM " + JOB_DETAILS_TABLE + " WHERE id = $1")
                .execute(Tuple.of(id))
                .onItem().transform(rows -> rows.iterator().hasNext())
                .convert().toCompletionStage();
    }

    @Override
    public CompletionStage<JobDetails> delete(String id) {
        // RETURNING hands back the deleted row, so the stage yields the job as it was before
        // deletion, or null when the id was absent.
        return client.preparedQuery("DELETE FROM " + JOB_DETAILS_TABLE + " WHERE id = $1 RETURNING " + JOB_DETAILS_COLUMNS)
                .execute(Tuple.of(id))
                .onItem().transform(this::first)
                .convert().toCompletionStage();
    }

    @Override
    public PublisherBuilder<JobDetails> findAll() {
        return find("SELECT " + JOB_DETAILS_COLUMNS + " FROM " + JOB_DETAILS_TABLE, Tuple.tuple());
    }

    @Override
    public PublisherBuilder<JobDetails> findByStatus(JobStatus... status) {
        // The statuses go as a text array to ANY($1); an empty vararg gives an empty array, which
        // matches no row.
        return find("SELECT " + JOB_DETAILS_COLUMNS + " FROM " + JOB_DETAILS_TABLE + " WHERE status = ANY($1)",
                Tuple.of(names(status)));
    }

    @Override
    public PublisherBuilder<JobDetails> findByStatusBetweenDatesOrderByPriority(ZonedDateTime from, ZonedDateTime to,
            JobStatus... status) {
        // BETWEEN includes both ends, and a row with a NULL fire_time never matches. For example,
        // two jobs of priority 5 come out earliest first, and both come after any job of priority
        // 6.
        return find("SELECT " + JOB_DETAILS_COLUMNS + " FROM " + JOB_DETAILS_TABLE
                + " WHERE status = ANY($1) AND fire_time BETWEEN $2 AND $3 ORDER BY priority DESC, fire_time",
                Tuple.of(names(status), from.toOffsetDateTime(), to.toOffsetDateTime()));
    }

    /**
     * Null integer columns become 0, and last_update is moved to DateUtil.DEFAULT_ZONE at the same
     * instant. An unknown status name makes valueOf throw. fire_time is not read, since each save
     * derives it from the trigger.
     */
    public JobDetails from(Row row) {
        OffsetDateTime lastUpdate = row.getOffsetDateTime("last_update");
        return JobDetails.builder()
                .id(row.getString("id"))
                .status(Optional.ofNullable(row.getString("status")).map(JobStatus::valueOf).orElse(null))
                .lastUpdate(lastUpdate == null ? null : lastUpdate.atZoneSameInstant(DateUtil.DEFAULT_ZONE))
                .retries(Optional.ofNullable(row.getInteger("retries")).orElse(0))
                .executionCounter(Optional.ofNullable(row.getInteger("execution_counter")).orElse(0))
                .scheduledId(row.getString("scheduled_id"))
                .priority(Optional.ofNullable(row.getInteger("priority")).orElse(0))
                .payload(row.getJsonObject("payload"))
                .recipient(recipientMarshaller.unmarshall(row.getJsonObject("recipient")))
                .trigger(triggerMarshaller.unmarshall(row.getJsonObject("job_trigger")))
                .build();
    }

    private JobDetails first(RowSet<Row> rows) {
        // These callers filter on id, the table's conflict key, so at most one row comes back.
        return rows.iterator().hasNext() ? from(rows.iterator().next()) : null;
    }

    private PublisherBuilder<JobDetails> find(String query, Tuple params) {
        // The query runs when the publisher is subscribed. Its row set is flattened into one item
        // per row, and each row is mapped by from.
        return ReactiveStreams.fromPublisher(client.preparedQuery(query).execute(params)
                .onItem().transformToMulti(rows -> Multi.createFrom().iterable(rows))
                .onItem().transform(this::from));
    }

    private static String[] names(JobStatus... status) {
        // Enum names, matching what doSave writes to the status column.
        return Arrays.stream(status).map(Enum::name).toArray(String[]::new);
    }
}
