/*
 * Carries one jobs-service request as a CloudEvents envelope whose data type depends on the event.
 * Jackson reads the type property to choose the subclass, and because the property is marked
 * visible, the same value also lands in the type field. The three-argument constructor fills in a
 * fresh id and the current UTC time. The no-argument constructor leaves every field but
 * specversion null, for Jackson to fill through the setters.
 */
package org.kie.kogito.jobs.api.event;

import java.net.URI;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.UUID;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A CloudEvents 1.0 envelope (JSON format) of the jobs service; the type tells which request or event the data is.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
        // Each name must equal the type string that senders put in the event for that subclass to
        // be chosen.
        @JsonSubTypes.Type(value = CreateProcessInstanceJobRequestEvent.class, name = CreateProcessInstanceJobRequestEvent.TYPE),
        @JsonSubTypes.Type(value = CancelJobRequestEvent.class, name = CancelJobRequestEvent.TYPE)
})
public class JobCloudEvent<T> {

    public static final String SPEC_VERSION = "1.0";

    // Defaults to 1.0, so events built in code carry the spec version without setting it.
    private String specversion = SPEC_VERSION;
    private String id;
    private URI source;
    private String type;
    private ZonedDateTime time;
    private T data;

    public JobCloudEvent() {
    }

    public JobCloudEvent(String type, URI source, T data) {
        // A random UUID, so two events built from the same data still differ in id.
        this.id = UUID.randomUUID().toString();
        this.time = ZonedDateTime.now(ZoneOffset.UTC);
        this.type = type;
        this.source = source;
        this.data = data;
    }

    public String getSpecversion() {
        return specversion;
    }

    public void setSpecversion(String specversion) {
        this.specversion = specversion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public URI getSource() {
        return source;
    }

    public void setSource(URI source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ZonedDateTime getTime() {
        return time;
    }

    public void setTime(ZonedDateTime time) {
        this.time = time;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', source=" + source + ", type='" + type + "', time=" + time
                + ", data=" + data + "}";
    }
}
