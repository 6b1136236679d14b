package org.kie.kogito.jobs.service.it;

import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerConfig;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusIntegrationTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;
import io.vertx.core.json.JsonObject;

@QuarkusIntegrationTest
@TestProfile(JobRequestMessagingIT.EventsSupport.class)
class JobRequestMessagingIT {

    private static final int PORT = 8081;
    /**
     * A Kafka broker must be listening here.
     */
    private static final String BROKER = "localhost:9092";
    /**
     * Job requests go in on this topic, and status changes come out on STATUS.
     */
    private static final String REQUESTS = "kogito-job-service-job-request-events";
    private static final String STATUS = "kogito-jobs-events";

    private static KafkaProducer<String, String> producer;

    public static class EventsSupport implements QuarkusTestProfile {
        @Override
        public String getConfigProfile() {
            // This profile turns on the messaging the tests use.
            return "events-support";
        }
    }

    @BeforeAll
    static void connect() {
        Properties config = new Properties();
        config.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, BROKER);
        producer = new KafkaProducer<>(config, new StringSerializer(), new StringSerializer());
    }

    @AfterAll
    static void disconnect() {
        producer.close();
    }

    private static void send(String type, Object data) throws Exception {
        // A CloudEvents 1.0 envelope with a fresh id each time; data carries the job for a create
        // or the job id for a cancel.
        String event = new JsonObject().put("specversion", "1.0").put("id", Jobs.newId()).put("source", "/it")
                .put("type", type).put("data", data).encode();
        // get() waits for the broker to acknowledge, so the request is on the topic before the
        // waits start.
        producer.send(new ProducerRecord<>(REQUESTS, event)).get();
    }

    @Test
    void createRequestSchedulesAndFires() throws Exception {
        String id = Jobs.newId();
        send("CreateProcessInstanceJobRequest", new JsonObject(Jobs.job(id, 3_000, "http://localhost:" + PORT + "/callback")));
        // The first wait is for the job to be stored from the event, the second for its firing.
        await().atMost(Duration.ofSeconds(20)).untilAsserted(() -> Jobs.get(PORT, id).statusCode(200));
        await().atMost(Duration.ofSeconds(20)).untilAsserted(() -> Jobs.get(PORT, id).body("status", is("EXECUTED")));
    }

    @Test
    void cancelRequestCancelsAndABadOneIsSkipped() throws Exception {
        String id = Jobs.newId();
        Jobs.create(PORT, Jobs.job(id, 60_000, "http://localhost:" + PORT + "/callback")).statusCode(200);
        // A malformed record goes ahead of the cancel, and the cancel must still take effect, so a
        // bad record cannot stop the consumer.
        producer.send(new ProducerRecord<>(REQUESTS, "{not a cloud event")).get();
        send("CancelJobRequest", id);
        await().atMost(Duration.ofSeconds(30)).untilAsserted(() -> Jobs.get(PORT, id).statusCode(404));
    }

    @Test
    void statusChangesArePublished() throws Exception {
        String id = Jobs.newId();
        Properties config = new Properties();
        config.put(ConsumerConfig.BOOTSTRAP_SERVERS_CONFIG, BROKER);
        // A group id unique to this run, read from the earliest offset, also catches events
        // published before the partitions are assigned.
        config.put(ConsumerConfig.GROUP_ID_CONFIG, id);
        config.put(ConsumerConfig.AUTO_OFFSET_RESET_CONFIG, "earliest");
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(config, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(List.of(STATUS));
            Jobs.create(PORT, Jobs.job(id, 1_000, "http://localhost:" + PORT + "/callback")).statusCode(200);
            List<String> status = new ArrayList<>();
            long deadline = System.currentTimeMillis() + 30_000;
            // The loop is bounded at 30 s in case EXECUTED never arrives.
            while (!status.contains("EXECUTED") && System.currentTimeMillis() < deadline) {
                consumer.poll(Duration.ofMillis(500)).forEach(record -> {
                    JsonObject event = new JsonObject(record.value());
                    // The topic is shared with other tests, so only events for this job are kept.
                    if (id.equals(event.getJsonObject("data").getString("id"))) {
                        assertTrue(event.getString("specversion").equals("1.0") && event.getString("id") != null);
                        status.add(event.getJsonObject("data").getString("status"));
                    }
                });
            }
            // Exactly SCHEDULED then EXECUTED: no duplicate or other status.
            assertTrue(status.equals(List.of("SCHEDULED", "EXECUTED")), status.toString());
        }
    }
}
