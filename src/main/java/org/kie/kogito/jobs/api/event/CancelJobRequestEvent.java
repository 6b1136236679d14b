package org.kie.kogito.jobs.api.event;

/**
 * Asks the jobs service to cancel the job whose id it carries.
 */
public class CancelJobRequestEvent extends JobCloudEvent<String> {

    public static final String TYPE = "CancelJobRequest";
}
