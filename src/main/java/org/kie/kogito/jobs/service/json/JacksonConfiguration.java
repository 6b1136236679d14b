/*
 * Registers one object-mapper customizer bean that adds java.time support, so ZonedDateTime fields
 * such as a job's expiration time or an event's time can be read and written.
 */
package org.kie.kogito.jobs.service.json;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;
import javax.inject.Singleton;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import io.quarkus.jackson.ObjectMapperCustomizer;

@ApplicationScoped
public class JacksonConfiguration {

    /**
     * Dates travel as ISO-8601 text and keep the offset they were sent with.
     */
    @Produces
    @Singleton
    public ObjectMapperCustomizer customizer() {
        // Without these two settings, a ZonedDateTime would be written as a number and read back
        // shifted to the mapper's time zone.
        return objectMapper -> objectMapper
                .registerModule(new JavaTimeModule())
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                .disable(DeserializationFeature.ADJUST_DATES_TO_CONTEXT_TIME_ZONE);
    }
}
