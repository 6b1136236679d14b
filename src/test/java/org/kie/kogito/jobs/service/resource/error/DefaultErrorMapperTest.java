package org.kie.kogito.jobs.service.resource.error;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.concurrent.CompletionException;

import javax.ws.rs.NotAllowedException;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.exception.JobNotFoundException;

import com.fasterxml.jackson.core.JsonParseException;

class DefaultErrorMapperTest {

    private final DefaultErrorMapper mapper = new DefaultErrorMapper();

    private void assertAnswer(int status, String message, Exception exception) {
        Response response = mapper.toResponse(exception);
        assertEquals(status, response.getStatus());
        assertEquals(Map.of("message", message), response.getEntity());
    }

    @Test
    void answersEachErrorWithItsStatusAndMessage() {
        assertAnswer(404, "Job not found: a", new JobNotFoundException("a"));
        assertAnswer(404, "Job not found: b", new CompletionException(new JobNotFoundException("b")));
        assertAnswer(400, "no id", new IllegalArgumentException("no id"));
        assertAnswer(400, "bad json", new JsonParseException(null, "bad json"));
        assertAnswer(405, "HTTP 405 Method Not Allowed", new NotAllowedException("GET"));
        assertAnswer(500, "broken", new IllegalStateException("broken"));
    }
}
