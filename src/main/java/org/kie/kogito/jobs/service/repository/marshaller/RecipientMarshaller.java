/*
 * Converts a Recipient to and from a Vert.x JsonObject through its bean properties, and passes
 * null through unchanged in both directions.
 */
package org.kie.kogito.jobs.service.repository.marshaller;

import javax.enterprise.context.ApplicationScoped;

import org.kie.kogito.jobs.service.model.job.Recipient;

import io.vertx.core.json.JsonObject;

@ApplicationScoped
public class RecipientMarshaller {

    public JsonObject marshall(Recipient recipient) {
        return recipient == null ? null : JsonObject.mapFrom(recipient);
    }

    public Recipient unmarshall(JsonObject jsonObject) {
        return jsonObject == null ? null : jsonObject.mapTo(Recipient.class);
    }
}
