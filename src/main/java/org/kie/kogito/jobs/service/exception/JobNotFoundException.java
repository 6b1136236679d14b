/*
 * Unchecked; its message names the id of the missing job.
 */
package org.kie.kogito.jobs.service.exception;

public class JobNotFoundException extends RuntimeException {

    public JobNotFoundException(String id) {
        super("Job not found: " + id);
    }
}
