/*
 * Round-trips a Trigger through JSON so that any concrete trigger class can be stored in one
 * column. marshall adds the class name under classType, and unmarshall loads that class and maps
 * the remaining properties onto it.
 */
package org.kie.kogito.jobs.service.repository.marshaller;

import javax.enterprise.context.ApplicationScoped;

import org.kie.kogito.timer.Trigger;

import io.vertx.core.json.JsonObject;

/**
 * Stores a trigger of any kind as JSON: its properties and the name of its class.
 */
@ApplicationScoped
public class TriggerMarshaller {

    static final String CLASS_TYPE = "classType";

    public JsonObject marshall(Trigger trigger) {
        return trigger == null ? null : JsonObject.mapFrom(trigger).put(CLASS_TYPE, trigger.getClass().getName());
    }

    public Trigger unmarshall(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Removing classType from a copy leaves the caller's object intact.
        JsonObject properties = jsonObject.copy();
        String classType = (String) properties.remove(CLASS_TYPE);
        try {
            return properties.mapTo(Class.forName(classType).asSubclass(Trigger.class));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unknown trigger class: " + classType, e);
        }
    }
}
