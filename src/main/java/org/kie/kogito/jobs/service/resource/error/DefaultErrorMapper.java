/*
 * Maps exceptions that reach JAX-RS to a JSON body with a single message field.
 */
package org.kie.kogito.jobs.service.resource.error;

import java.util.Collections;
import java.util.concurrent.CompletionException;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.kie.kogito.jobs.service.exception.JobNotFoundException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * Answers an error as JSON: an unknown job is 404, a bad request 400, anything else 500.
 */
@Provider
public class DefaultErrorMapper implements ExceptionMapper<Exception> {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultErrorMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        // Only one level is unwrapped, and a CompletionException with no cause is kept as it is.
        // For example, a JobNotFoundException thrown in a thenCompose arrives wrapped and still
        // yields 404.
        Throwable error = exception instanceof CompletionException && exception.getCause() != null ? exception.getCause()
                : exception;
        int status;
        if (error instanceof JobNotFoundException) {
            status = Response.Status.NOT_FOUND.getStatusCode();
        } else if (error instanceof IllegalArgumentException || error instanceof JsonProcessingException) {
            status = Response.Status.BAD_REQUEST.getStatusCode();
        } else if (error instanceof WebApplicationException) {
            // Keeps the status of the exception's own response instead of 500.
            status = ((WebApplicationException) error).getResponse().getStatus();
        } else {
            status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
            // Only this branch logs; the mapped client errors do not.
            LOGGER.error("Error handling the request", error);
        }
        // String.valueOf turns a null message into the text null instead of leaving the field out.
        return Response.status(status)
                .type(MediaType.APPLICATION_JSON)
                .entity(Collections.singletonMap("message", String.valueOf(error.getMessage())))
                .build();
    }
}
