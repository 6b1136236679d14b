package org.kie.kogito.jobs.service.it;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.Map;

import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusIntegrationTest;
import io.restassured.http.ContentType;

@QuarkusIntegrationTest
class JobResourceIT {

    private static final int PORT = 8081;
    private static final String ENDPOINT = "http://localhost:8081/callback";

    @Test
    void createStoresAndSchedules() throws Exception {
        String first = Jobs.newId();
        String second = Jobs.newId();
        // A set scheduledId shows the timer was set at create.
        Jobs.create(PORT, Jobs.job(first, 60_000, ENDPOINT)).statusCode(200)
                .body("id", is(first)).body("status", is("SCHEDULED")).body("scheduledId", notNullValue());
        Jobs.create(PORT, Jobs.job(second, 120_000, ENDPOINT)).statusCode(200).body("status", is("SCHEDULED"));
        // The column reads the stored row itself, not the REST view.
        assertEquals("SCHEDULED", Jobs.column(first, "status"));
        assertEquals("SCHEDULED", Jobs.column(second, "status"));
        // A body with only an id is rejected with a message.
        Jobs.create(PORT, Map.of("id", Jobs.newId())).statusCode(400).body("message", notNullValue());
    }

    @Test
    void getAnswersTheStoredJob() {
        String id = Jobs.newId();
        Jobs.create(PORT, Jobs.job(id, 60_000, ENDPOINT)).statusCode(200);
        Jobs.get(PORT, id).statusCode(200).body("id", is(id)).body("callbackEndpoint", is(ENDPOINT))
                .body("processInstanceId", is("process-instance-1")).body("priority", is(1));
        Jobs.get(PORT, "unknown").statusCode(404).body("message", is("Job not found: unknown"));
    }

    @Test
    void patchMovesTheJob() throws Exception {
        String id = Jobs.newId();
        Jobs.create(PORT, Jobs.job(id, 60_000, ENDPOINT)).statusCode(200);
        Instant stored = ((Timestamp) Jobs.column(id, "fire_time")).toInstant();
        // Nanos are dropped so the string round-trips exactly for the equality check below.
        String later = OffsetDateTime.now().plusMinutes(5).withNano(0).toString();
        given().port(PORT).contentType(ContentType.JSON).body(Map.of("expirationTime", later)).patch("/jobs/{id}", id)
                .then().statusCode(200).body("status", is("SCHEDULED"));
        Instant moved = ((Timestamp) Jobs.column(id, "fire_time")).toInstant();
        // The job moves from about 60 s ahead to 5 minutes ahead, well over the 180 s margin.
        assertTrue(moved.isAfter(stored.plusSeconds(180)), stored + " -> " + moved);
        assertEquals(OffsetDateTime.parse(later).toInstant(), moved);
        // A body with a different id is rejected.
        given().port(PORT).contentType(ContentType.JSON).body(Map.of("id", "other")).patch("/jobs/{id}", id)
                .then().statusCode(400);
    }

    @Test
    void deleteCancels() throws Exception {
        String id = Jobs.newId();
        try (CallbackServer callbacks = new CallbackServer()) {
            Jobs.create(PORT, Jobs.job(id, 2_000, callbacks.url("/canceled"))).statusCode(200);
            // Delete answers the job as CANCELED, then both the REST view and the row are gone.
            given().port(PORT).delete("/jobs/{id}", id).then().statusCode(200).body("status", is("CANCELED"));
            Jobs.get(PORT, id).statusCode(404);
            assertNull(Jobs.column(id, "status"));
            // The wait runs past the 2 s fire time, showing the cancelled timer did not fire.
            Thread.sleep(3_000);
            assertEquals(0, callbacks.calls("/canceled"));
        }
        // A second delete finds nothing.
        given().port(PORT).delete("/jobs/{id}", id).then().statusCode(404);
    }
}
