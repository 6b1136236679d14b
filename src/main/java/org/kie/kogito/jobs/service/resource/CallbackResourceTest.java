package org.kie.kogito.jobs.service.resource;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.kie.kogito.jobs.service.utils.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A callback endpoint to try the service with: point a job's callbackEndpoint at /callback and see it called in the log.
 */
@Path("/callback")
public class CallbackResourceTest {

    private static final Logger LOGGER = LoggerFactory.getLogger(CallbackResourceTest.class);

    /**
     * Jobs in the integration tests point here and expect EXECUTED once this POST answers.
     */
    @POST
    @Produces(MediaType.TEXT_PLAIN)
    public String post() {
        // The body is never read, so any POST here succeeds and is only logged.
        LOGGER.info("Job callback received at {}", DateUtil.now());
        return "Post Success";
    }
}
