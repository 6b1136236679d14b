package org.kie.kogito.jobs.service.messaging;

import org.kie.kogito.jobs.api.event.JobCloudEvent;

import com.fasterxml.jackson.core.type.TypeReference;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;

/**
 * Reads the job request cloud events of the Kafka request topic, with the service's object mapper.
 */
public class JobCloudEventDeserializer extends ObjectMapperDeserializer<JobCloudEvent<?>> {

    public JobCloudEventDeserializer() {
        super(new TypeReference<JobCloudEvent<?>>() {
        });
    }
}
