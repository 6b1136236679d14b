package org.kie.kogito.jobs.api.event;

import org.kie.kogito.jobs.api.Job;

/**
 * Asks the jobs service to schedule the job it carries.
 */
public class CreateProcessInstanceJobRequestEvent extends JobCloudEvent<Job> {

    public static final String TYPE = "CreateProcessInstanceJobRequest";
}
