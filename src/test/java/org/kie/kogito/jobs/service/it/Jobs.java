package org.kie.kogito.jobs.service.it;

import static io.restassured.RestAssured.given;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;

/**
 * What the integration tests share: new job ids, job bodies, the service's REST API and its job_details table.
 */
public class Jobs {

    private Jobs() {
    }

    public static String newId() {
        return "it-" + UUID.randomUUID();
    }

    /**
     * @return a job that fires after the given milliseconds and calls the given endpoint
     */
    public static Map<String, Object> job(String id, long inMillis, String callbackEndpoint) {
        Map<String, Object> job = new HashMap<>();
        job.put("id", id);
        job.put("expirationTime", ZonedDateTime.now().plusNanos(inMillis * 1_000_000).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        job.put("callbackEndpoint", callbackEndpoint);
        job.put("priority", 1);
        job.put("processInstanceId", "process-instance-1");
        return job;
    }

    public static ValidatableResponse create(int port, Map<String, Object> job) {
        return given().port(port).contentType(ContentType.JSON).body(job).post("/jobs").then();
    }

    public static ValidatableResponse get(int port, String id) {
        return given().port(port).get("/jobs/{id}", id).then();
    }

    /**
     * @return the column of the job's row, or null when there is no row
     */
    public static Object column(String id, String column) throws SQLException {
        String url = "jdbc:postgresql://" + System.getProperty("postgresql.host", "localhost") + ":"
                + System.getProperty("postgresql.port", "5432") + "/" + System.getProperty("postgresql.database", "postgres");
        try (Connection connection = DriverManager.getConnection(url, "postgres", "postgres");
                ResultSet row = connection.createStatement().executeQuery(
                        "SELECT " + column + " FROM job_details WHERE id = '" + id + "'")) {
            return row.next() ? row.getObject(1) : null;
        }
    }
}
