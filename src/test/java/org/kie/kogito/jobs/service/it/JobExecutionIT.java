/*
 * Runs against the packaged application with the ShortRetries profile. Each test creates a job
 * through the Jobs helpers, then polls the job until it reaches a final status. Jobs that need a
 * failing or counted callback call a local CallbackServer.
 */
package org.kie.kogito.jobs.service.it;

import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.Test;

import io.quarkus.test.junit.QuarkusIntegrationTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

@QuarkusIntegrationTest
@TestProfile(JobExecutionIT.ShortRetries.class)
class JobExecutionIT {

    private static final int PORT = 8081;

    public static class ShortRetries implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // With a 200 ms backoff and a 600 ms limit, retries 1, 2 and 3 are allowed (200, 400
            // and 600 ≤ 600). Retry 4 (800 > 600) ends the job in ERROR, still stored with retries
            // 3.
            return Map.of("kogito.jobs-service.backoffRetryMillis", "200",
                    "kogito.jobs-service.maxIntervalLimitToRetryMillis", "600");
        }
    }

    @Test
    void jobCallsTheTryOutCallbackOnce() {
        String id = Jobs.newId();
        // The callback is the service's own /callback endpoint. One success with no next firing
        // leaves the job EXECUTED with an executionCounter of 1.
        Jobs.create(PORT, Jobs.job(id, 2_000, "http://localhost:" + PORT + "/callback")).statusCode(200);
        await().atMost(Duration.ofSeconds(10)).untilAsserted(() -> Jobs.get(PORT, id).statusCode(200)
                .body("status", is("EXECUTED")).body("executionCounter", is(1)));
    }

    @Test
    void repeatedJobRunsRepeatLimitTimes() throws Exception {
        String id = Jobs.newId();
        try (CallbackServer callbacks = new CallbackServer()) {
            Map<String, Object> job = Jobs.job(id, 1_000, callbacks.url("/repeat"));
            job.put("repeatInterval", 1000);
            job.put("repeatLimit", 2);
            Jobs.create(PORT, job).statusCode(200).body("repeatLimit", is(2));
            await().atMost(Duration.ofSeconds(10)).untilAsserted(() -> Jobs.get(PORT, id)
                    .body("status", is("EXECUTED")).body("executionCounter", is(2)));
            // Waiting past one more repeat interval lets any third firing reach the server before
            // the count is checked.
            Thread.sleep(1_500);
            assertEquals(2, callbacks.calls("/repeat"));
        }
    }

    @Test
    void failingJobIsRetriedThenInError() throws Exception {
        String id = Jobs.newId();
        try (CallbackServer callbacks = new CallbackServer()) {
            Jobs.create(PORT, Jobs.job(id, 500, callbacks.url("/fail"))).statusCode(200);
            await().atMost(Duration.ofSeconds(10)).untilAsserted(() -> Jobs.get(PORT, id)
                    .body("status", is("ERROR")).body("retries", is(3)));
            // The first run plus three retries makes four calls.
            assertEquals(4, callbacks.calls("/fail"));
        }
        String unreachable = Jobs.newId();
        // This address gives no HTTP answer, and the job must still end in ERROR.
        Jobs.create(PORT, Jobs.job(unreachable, 500, "http://localhost:1/nothing")).statusCode(200);
        await().atMost(Duration.ofSeconds(10)).untilAsserted(() -> Jobs.get(PORT, unreachable).body("status", is("ERROR")));
    }
}
