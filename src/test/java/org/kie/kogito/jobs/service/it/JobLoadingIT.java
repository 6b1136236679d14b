/*
 * Each service is started through ServiceProcess on port 8082 and stopped as each try block
 * closes. This lets jobs be stored in one run and loaded by the next, with system properties
 * changing how the scheduler treats them.
 */
package org.kie.kogito.jobs.service.it;

import static org.awaitility.Awaitility.await;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.nullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Stops and starts the packaged service around stored jobs.
 */
class JobLoadingIT {

    private static final int PORT = 8082;
    private static final String APP = "quarkus-app";

    @Test
    void storedJobsAreLoadedAtStart() throws Exception {
        String pastDue = Jobs.newId();
        String future = Jobs.newId();
        try (CallbackServer callbacks = new CallbackServer()) {
            try (ServiceProcess service = ServiceProcess.service(APP, PORT)) {
                Jobs.create(PORT, Jobs.job(pastDue, 5_000, callbacks.url("/past-due"))).statusCode(200);
                Jobs.create(PORT, Jobs.job(future, 40_000, callbacks.url("/future"))).statusCode(200);
            }
            // The 6 s wait takes pastDue past its 5 s mark while no service runs, so no timer
            // fired for it.
            Thread.sleep(6_000);
            try (ServiceProcess service = ServiceProcess.service(APP, PORT, "-Dkogito.jobs-service.forceExecuteExpiredJobs=false")) {
                Thread.sleep(3_000);
                // With forceExecuteExpiredJobs off, an expired job keeps its stored SCHEDULED
                // status and gets no timer, so its callback count stays at 0.
                Jobs.get(PORT, pastDue).body("status", is("SCHEDULED"));
            }
            assertEquals(0, callbacks.calls("/past-due"));
            try (ServiceProcess service = ServiceProcess.service(APP, PORT, "-Dkogito.jobs-service.forceExecuteExpiredJobs=true")) {
                // With forceExecuteExpiredJobs on, the first load's backward window takes in the
                // expired job, and it runs at once.
                await().atMost(Duration.ofSeconds(10)).until(() -> callbacks.calls("/past-due") == 1);
                assertEquals(0, callbacks.calls("/future"));
                await().atMost(Duration.ofSeconds(40)).until(() -> callbacks.calls("/future") == 1);
            }
        }
    }

    @Test
    void laterJobsGetTheirTimersFromPeriodicLoads() throws Exception {
        String id = Jobs.newId();
        try (CallbackServer callbacks = new CallbackServer();
                ServiceProcess service = ServiceProcess.service(APP, PORT, "-Dkogito.jobs-service.schedulerChunkInMinutes=1",
                        "-Dkogito.jobs-service.loadJobIntervalInMinutes=1")) {
            // A 75 s fire time is beyond the 1-minute chunk, so the job is only stored, with no
            // scheduledId.
            Jobs.create(PORT, Jobs.job(id, 75_000, callbacks.url("/later"))).statusCode(200)
                    .body("status", is("SCHEDULED")).body("scheduledId", nullValue());
            // The load about a minute later covers the next minute, which includes the 75 s mark,
            // so the timer is set then; 100 s leaves room for that.
            await().atMost(Duration.ofSeconds(100)).until(() -> callbacks.calls("/later") == 1);
        }
    }
}
