/*
 * An immutable record of one callback attempt, built by HttpJobExecutor and published on the
 * success or error stream.
 */
package org.kie.kogito.jobs.service.model;

import java.time.ZonedDateTime;

/**
 * The outcome of calling a job's callback.
 */
public class JobExecutionResponse {

    private final String jobId;
    /**
     * The HTTP status as text, such as "200"; null when no response arrived.
     */
    private final String code;
    /**
     * The response body, or the error message when the call failed.
     */
    private final String message;
    private final ZonedDateTime timestamp;

    public JobExecutionResponse(String jobId, String code, String message, ZonedDateTime timestamp) {
        this.jobId = jobId;
        this.code = code;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ZonedDateTime getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "JobExecutionResponse{jobId='" + jobId + "', code='" + code + "', message='" + message + "', timestamp="
                + timestamp + "}";
    }
}
